package telviza.photoeditor.camera1080hd;

import java.util.ArrayList;

public class GiftData extends Mainpage.AdData {

	public static ArrayList<GiftData> arrAdListData = new ArrayList<GiftData>();

	public static ArrayList<GiftData> getArrAdListData() {
		return arrAdListData;
	}

	public static void setArrAdListData(ArrayList<GiftData> arrAdListData) {
		GiftData.arrAdListData = arrAdListData;
	}
}
