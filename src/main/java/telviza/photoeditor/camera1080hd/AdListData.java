/*
 * Keeps one static, process-wide list of these entries; the getter returns that same mutable list,
 * and the setter replaces it for every later caller.
 */
package telviza.photoeditor.camera1080hd;

import java.util.ArrayList;

public class AdListData extends Mainpage.AdData {

	public static ArrayList<AdListData> arrAdListData = new ArrayList<AdListData>();

	public static ArrayList<AdListData> getArrAdListData() {
		return arrAdListData;
	}

	public static void setArrAdListData(ArrayList<AdListData> arrAdListData) {
		AdListData.arrAdListData = arrAdListData;
	}
}
