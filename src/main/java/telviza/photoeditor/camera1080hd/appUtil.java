/*
 * Static holder that passes the edited bitmap to Share_Act and supplies both ad unit IDs.
 */
package telviza.photoeditor.camera1080hd;

import android.graphics.Bitmap;

public class appUtil {
	public static Bitmap finalBit = null;
	public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
}
