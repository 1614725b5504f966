/*
 * Shows the start screen with two pulsing buttons. When a network connection is active at
 * creation, it also fills a nine-slot grid of promoted apps fetched from a server. AdDataFetch
 * runs getAdData on a worker thread, which posts this app's package name, parses the JSON reply
 * and downloads each icon into arrAdData. Its onPostExecute then calls showAd on the UI thread to
 * bind bitmaps, names and click listeners. Tapping a slot, or a row in the exit dialog, goes
 * through goToPlaystore, which asks for confirmation before opening a store listing. The static
 * flags gift_act and list_act gate the gift screen and the exit-dialog list, and this class only
 * reads them.
 */
package telviza.photoeditor.camera1080hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Mainpage extends Activity implements View.OnClickListener {
	/**
	 * Ad rows that are shown only when a network is available at creation, and hidden otherwise.
	 */
	LinearLayout lin_add1, lin_add2, lin_add3;
	ImageView img, img0, img1, img2, img3, img4, img5, img6, img7, img8;
	private InterstitialAd interstitial;
	/**
	 * Must equal 1 before topBtn opens GiftActivity; any other value shows a wait message instead.
	 */
	public static int gift_act = 0;
	/**
	 * Must equal 1, together with a non-empty AdListData list, for onBackPressed to fill the exit
	 * dialog's list.
	 */
	public static int list_act = 0;
	/**
	 * Label ids for the nine slots, in the same order as arrAdData indices 0 to 8, which showAd
	 * pairs them with.
	 */
	int ad_txt_id[] = { R.id.t_name0, R.id.t_name1, R.id.t_name2, R.id.t_name3,
			R.id.t_name4, R.id.t_name5, R.id.t_name6, R.id.t_name7,
			R.id.t_name8 };
	/**
	 * Filled by getAdData in the order the server lists apps; showAd and onClick index it by slot
	 * number.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	/**
	 * Holds the "success" field of the last reply; it stays 0 if the request or parsing fails
	 * before the field is read.
	 */
	int success = 0;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);

		// Allow network access on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
		
		lin_add1 = (LinearLayout) findViewById(R.id.li_add_1);
		lin_add2 = (LinearLayout) findViewById(R.id.lin_add_2);
		lin_add3 = (LinearLayout) findViewById(R.id.li_add_3);
		
		// Fades from 0.5 to full opacity over 300 ms, then REVERSE and INFINITE repeat bring it
		// back, forever. One instance drives both buttons, so they pulse in step.
		Animation anima = new AlphaAnimation(0.5f, 1.0f);
		anima.setInterpolator(new AccelerateInterpolator());
		anima.setStartOffset(150);
		anima.setDuration(300);
		anima.setRepeatCount(Animation.INFINITE);
		anima.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
												// so the button will fade back
												// in

		findViewById(R.id.gift_app).startAnimation(anima);
		findViewById(R.id.start).startAnimation(anima);

		// Checked once per creation. If offline, the rows stay hidden and no fetch starts, even if
		// connectivity returns later.
		if (isNetworkAvailable()) {
			new AdDataFetch().execute();
			new DownloadGift().execute(getApplicationContext().getPackageName());
			new DownloadListIcon().execute(getApplicationContext().getPackageName());
			lin_add1.setVisibility(View.VISIBLE);
			lin_add2.setVisibility(View.VISIBLE);
			lin_add3.setVisibility(View.VISIBLE);
		}

		else {
			lin_add1.setVisibility(View.GONE);
			lin_add2.setVisibility(View.GONE);
			lin_add3.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the start id is handled; any other view id does nothing.
	 */
	public void btnClick(View v) {
		switch (v.getId()) {

		case R.id.start:
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			break;
		}
	}

	/**
	 * Asks before leaving the app, with appname in both title and message. Yes tries the market:
	 * URI first and falls back to the web listing when no activity can handle it; No only closes
	 * the dialog.
	 */
	private void goToPlaystore(String appname, final String packagename) {
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setTitle(appname);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage(
				"Are you sure, you want to open " + appname + " in Play Store?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ packagename)));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ packagename)));
						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * The gift button needs both an active network and gift_act equal to 1, and each failing check
	 * gets its own toast. The rating button opens this app's own listing with the same
	 * market-then-web fallback as goToPlaystore.
	 */
	public void topBtn(View v) {
		switch (v.getId()) {
		case R.id.gift_app:
			if (isNetworkAvailable()) {
				if(gift_act==1){
					Intent g = new Intent(this, GiftActivity.class);
					startActivity(g);
				}
				else
					Toast.makeText(getApplicationContext(), "Please check after 30 seconds...", Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.apprating:
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName())));
			}
			break;
		}
	}

	/**
	 * Replaces the default back behaviour: the activity finishes only when Yes is pressed in a
	 * full-screen dialog that cannot be cancelled, and No keeps the user here.
	 */
	@Override
	public void onBackPressed() {

		final Dialog dia = new Dialog(this,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		dia.setCancelable(false);
		dia.setContentView(R.layout.adview_layout_exit);

		ListView listView = (ListView) dia.findViewById(R.id.listView1);
		Button btnYes = (Button) dia.findViewById(R.id.btnyes);
		Button btnNo = (Button) dia.findViewById(R.id.btnno);
		
		// Without data or with list_act not 1, the list gets no adapter, stays empty and produces
		// no item clicks.
		if (AdListData.getArrAdListData().size() > 0 && list_act==1) {
			AdListAdapter adapter = new AdListAdapter(this,
					AdListData.getArrAdListData());
			listView.setAdapter(adapter);
		}

		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();
				finish();

			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});

		// The row position indexes AdListData directly, so the adapter must show that same list in
		// the same order.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				goToPlaystore(AdListData.getArrAdListData().get(pos)
						.getApp_name(), AdListData.getArrAdListData().get(pos)
						.getPackage_name());
			}
		});
		dia.show();
	}
	
	/**
	 * Returns false when there is no active network or it is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Called on the UI thread from onPostExecute after the fetch. Slots are bound only when
	 * exactly nine entries arrived; with any other count they keep their layout images and get no
	 * click listener, but the animations still start.
	 */
	public void showAd() {

		img0 = (ImageView) findViewById(R.id.add_0);
		img1 = (ImageView) findViewById(R.id.add_1);
		img2 = (ImageView) findViewById(R.id.add_2);
		img3 = (ImageView) findViewById(R.id.add_3);
		img4 = (ImageView) findViewById(R.id.add_4);
		img5 = (ImageView) findViewById(R.id.add_5);
		img6 = (ImageView) findViewById(R.id.add_6);
		img7 = (ImageView) findViewById(R.id.add_7);
		img8 = (ImageView) findViewById(R.id.add_8);

		// For example, a reply with eight apps leaves all nine slots unbound, not just the last
		// one.
		if (arrAdData.size() == 9) {

			img0.setImageBitmap(arrAdData.get(0).getBmp());
			img1.setImageBitmap(arrAdData.get(1).getBmp());
			img2.setImageBitmap(arrAdData.get(2).getBmp());
			img3.setImageBitmap(arrAdData.get(3).getBmp());
			img4.setImageBitmap(arrAdData.get(4).getBmp());
			img5.setImageBitmap(arrAdData.get(5).getBmp());
			img6.setImageBitmap(arrAdData.get(6).getBmp());
			img7.setImageBitmap(arrAdData.get(7).getBmp());
			img8.setImageBitmap(arrAdData.get(8).getBmp());

			// ad_txt_id has nine entries, matching the size check above, so every index i here
			// exists in arrAdData.
			for (int i = 0; i < ad_txt_id.length; i++) {
				TextView txt_add_name = (TextView) findViewById(ad_txt_id[i]);

				txt_add_name.setText(arrAdData.get(i).getApp_name().toString());
			}

			img0.setOnClickListener(this);
			img1.setOnClickListener(this);
			img2.setOnClickListener(this);
			img3.setOnClickListener(this);
			img4.setOnClickListener(this);
			img5.setOnClickListener(this);
			img6.setOnClickListener(this);
			img7.setOnClickListener(this);
			img8.setOnClickListener(this);
		}

		// Each icon fades over 450 ms per direction. Even slots dim to 0.5 and odd slots to 0.45,
		// so neighbours reach slightly different depths.
		Animation anima0 = new AlphaAnimation(0.5f, 1.0f);
		anima0.setInterpolator(new AccelerateInterpolator());
		anima0.setStartOffset(150);
		anima0.setDuration(450);
		anima0.setRepeatCount(Animation.INFINITE);
		anima0.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
													// so the button will fade
													// back in

		Animation anima1 = new AlphaAnimation(0.45f, 1.0f);
		anima1.setInterpolator(new AccelerateInterpolator());
		anima1.setStartOffset(150);
		anima1.setDuration(450);
		anima1.setRepeatCount(Animation.INFINITE);
		anima1.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
													// so the button will fade
													// back in
		Animation anima2 = new AlphaAnimation(0.5f, 1.0f);
		anima2.setInterpolator(new AccelerateInterpolator());
		anima2.setStartOffset(150);
		anima2.setDuration(450);
		anima2.setRepeatCount(Animation.INFINITE);
		anima2.setRepeatMode(Animation.REVERSE);
		Animation anima3 = new AlphaAnimation(0.45f, 1.0f);
		anima3.setInterpolator(new AccelerateInterpolator());
		anima3.setStartOffset(150);
		anima3.setDuration(450);
		anima3.setRepeatCount(Animation.INFINITE);
		anima3.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
													// so the button will fade
													// back in
		Animation anima4 = new AlphaAnimation(0.5f, 1.0f);
		anima4.setInterpolator(new AccelerateInterpolator());
		anima4.setStartOffset(150);
		anima4.setDuration(450);
		anima4.setRepeatCount(Animation.INFINITE);
		anima4.setRepeatMode(Animation.REVERSE);
		Animation anima5 = new AlphaAnimation(0.45f, 1.0f);
		anima5.setInterpolator(new AccelerateInterpolator());
		anima5.setStartOffset(150);
		anima5.setDuration(450);
		anima5.setRepeatCount(Animation.INFINITE);
		anima5.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
													// so the button will fade
													// back in
		Animation anima6 = new AlphaAnimation(0.5f, 1.0f);
		anima6.setInterpolator(new AccelerateInterpolator());
		anima6.setStartOffset(150);
		anima6.setDuration(450);
		anima6.setRepeatCount(Animation.INFINITE);
		anima6.setRepeatMode(Animation.REVERSE);
		Animation anima7 = new AlphaAnimation(0.45f, 1.0f);
		anima7.setInterpolator(new AccelerateInterpolator());
		anima7.setStartOffset(150);
		anima7.setDuration(450);
		anima7.setRepeatCount(Animation.INFINITE);
		anima7.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
													// so the button will fade
													// back in
		Animation anima8 = new AlphaAnimation(0.5f, 1.0f);
		anima8.setInterpolator(new AccelerateInterpolator());
		anima8.setStartOffset(150);
		anima8.setDuration(450);
		anima8.setRepeatCount(Animation.INFINITE);
		anima8.setRepeatMode(Animation.REVERSE);

		// Started whether or not binding happened above.
		img0.startAnimation(anima0);
		img1.startAnimation(anima1);
		img2.startAnimation(anima2);
		img3.startAnimation(anima3);
		img4.startAnimation(anima4);
		img5.startAnimation(anima5);
		img6.startAnimation(anima6);
		img7.startAnimation(anima7);
		img8.startAnimation(anima8);
	}

	/**
	 * Runs on the worker thread through AdDataFetch. It posts the package name as form field "pid"
	 * and expects JSON with an integer "success". When success is 1, it reads an "app_list" array
	 * whose objects carry app_name, package_name and icon_url. Each icon is downloaded
	 * synchronously in turn. Protocol, IO and JSON errors end the loop silently, and entries added
	 * so far are kept.
	 */
	public void getAdData() {
		String json_url = "http://adserver.example/www/get_app_wale_app_ad.php";

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("pid", getApplicationContext().getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse httpResponse = httpclient.execute(httppost);

			HttpEntity httpEntity = httpResponse.getEntity();

			String result = EntityUtils.toString(httpEntity);

			JSONObject jsonObject = new JSONObject(result);

			success = jsonObject.getInt("success");

			if (success == 1) {

				JSONArray jsonArray = jsonObject.getJSONArray("app_list");
				

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);

					String app_name = jsonObject2.getString("app_name");
					String package_name = jsonObject2.getString("package_name");
					String app_icon = jsonObject2.getString("icon_url");
					// decodeStream returns null when the bytes are not a decodable image, so an
					// entry can carry a null bitmap.
					Bitmap bitmap = BitmapFactory
							.decodeStream(new URL(app_icon).openStream());

					AdData adData = new AdData();

					adData.setApp_name(app_name);
					adData.setPackage_name(package_name);
					adData.setApp_icon(app_icon);
					adData.setBmp(bitmap);

					arrAdData.add(adData);

					// Publishes this same list object to the static AdData field on every pass, so
					// both names refer to one list.
					AdData.setArrAdData(arrAdData);

				}

			}

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} catch (JSONException e) {
		}

	}


	/**
	 * onPostExecute runs after doInBackground returns, whether or not the fetch succeeded, so
	 * showAd always sees the final state of arrAdData.
	 */
	private class AdDataFetch extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			getAdData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			showAd();
		}
	}


	/**
	 * One promoted app: its name, package, icon URL and decoded icon. Strings default to empty and
	 * bmp is null until set. The static list is shared across all instances.
	 */
	public static class AdData {

		String app_name = "";
		String package_name = "";
		String app_icon = "";
		Bitmap bmp;

		public Bitmap getBmp() {
			return bmp;
		}

		public void setBmp(Bitmap bmp) {
			this.bmp = bmp;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		/**
		 * Replaced by setArrAdData each time getAdData adds an entry.
		 */
		public static ArrayList<AdData> arrAdData = new ArrayList<AdData>();

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Slot n opens the confirmation for arrAdData entry n. Listeners are attached only after nine
	 * entries load, and the list only grows, so indices 0 to 8 exist when clicks arrive.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_0:

			goToPlaystore(arrAdData.get(0).getApp_name(), arrAdData.get(0)
					.getPackage_name());

			break;
		case R.id.add_1:

			goToPlaystore(arrAdData.get(1).getApp_name(), arrAdData.get(1)
					.getPackage_name());

			break;

		case R.id.add_2:

			goToPlaystore(arrAdData.get(2).getApp_name(), arrAdData.get(2)
					.getPackage_name());

			break;

		case R.id.add_3:
			goToPlaystore(arrAdData.get(3).getApp_name(), arrAdData.get(3)
					.getPackage_name());
			break;

		case R.id.add_4:

			goToPlaystore(arrAdData.get(4).getApp_name(), arrAdData.get(4)
					.getPackage_name());

			break;

		case R.id.add_5:

			goToPlaystore(arrAdData.get(5).getApp_name(), arrAdData.get(5)
					.getPackage_name());

			break;

		case R.id.add_6:

			goToPlaystore(arrAdData.get(6).getApp_name(), arrAdData.get(6)
					.getPackage_name());

			break;

		case R.id.add_7:

			goToPlaystore(arrAdData.get(7).getApp_name(), arrAdData.get(7)
					.getPackage_name());

			break;

		case R.id.add_8:

			goToPlaystore(arrAdData.get(8).getApp_name(), arrAdData.get(8)
					.getPackage_name());

			break;
		}
	}

}
