/*
 * Shows the finished picture from appUtil.finalBit under a banner ad, plus an interstitial ad that
 * is shown as soon as it loads. The user can then save or share it. Save writes a JPEG named by
 * the current time. Share first saves under a fixed name and then sends that file's URI through a
 * chooser, and both paths write through saveImg into a Camera1080_HD folder.
 */
package telviza.photoeditor.camera1080hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Share_Act extends Activity {
	Bitmap bit;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_act);
		
		// Any error in ad setup is caught and ignored, so the rest of the screen still loads.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(appUtil.BANNER_AD_PUB_ID);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(appUtil.INTRESTITIAL_AD_PUB_ID);
			// The same request object serves both the banner and the interstitial.
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
					 interstitial.show(); 
						}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}
		
		Typeface font1=Typeface.createFromAsset(getAssets(), "ahellya.ttf");
		TextView txtNav = (TextView) findViewById(R.id.txtNav);
		txtNav.setTypeface(font1);

		bit = appUtil.finalBit;

		ImageView img = (ImageView) findViewById(R.id.imageFinal);
		img.setImageBitmap(bit);
		
        findViewById(R.id.btnPicSave).setOnClickListener(new View.OnClickListener() {         
            @Override
            public void onClick(View v) {
            	// Names look like year, month, day, underscore, hour, minute, second. Saves at
            	// least a second apart get distinct files, while two in the same second overwrite
            	// each other.
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
    			String currentDateandTime = sdf.format(new Date());
    			saveImg(bit, currentDateandTime);

            }
        }); 
        
        findViewById(R.id.btnPicShare).setOnClickListener(new View.OnClickListener() {         
            @Override
            public void onClick(View v) {
            	shareImg();
            }
        }); 
	}
	
	/**
	 * Each share overwrites forShare.jpg. The URI is built from the same folder and name that
	 * saveImg writes to.
	 */
	public void shareImg(){
		String name = "forShare";
		saveImg(bit, name);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:///sdcard/Camera1080_HD/"+ name+ ".jpg"));
		startActivity(Intent.createChooser(share, "Share Image"));
	}
	
	/**
	 * Compresses the whole image at quality 100 in memory first, then creates the folder if it is
	 * absent and replaces any existing file of that name.
	 */
	public void saveImg(Bitmap bitmap, String name) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		File saveDirectory = new File("/sdcard/Camera1080_HD/");
		saveDirectory.mkdirs();
		File f = new File(saveDirectory, name + ".jpg");
		try {
			f.createNewFile();
			FileOutputStream fo;
			fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Toast.makeText(Share_Act.this, "Save Successfully!", Toast.LENGTH_SHORT).show();
	}
}
