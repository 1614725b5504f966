/*
 * Keeps one static, process-wide list of gift entries, which GiftActivity's grid and click handler
 * both read; the setter replaces it for all later callers.
 */
package telviza.photoeditor.camera1080hd;

import java.util.ArrayList;

public class GiftData extends Mainpage.AdData {

	public static ArrayList<GiftData> arrGiftData = new ArrayList<GiftData>();

	public static ArrayList<GiftData> getArrGiftData() {
		return arrGiftData;
	}

	public static void setArrGiftData(ArrayList<GiftData> arrGiftData) {
		GiftData.arrGiftData = arrGiftData;
	}
}
