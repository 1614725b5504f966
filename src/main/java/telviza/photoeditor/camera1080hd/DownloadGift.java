/*
 * Runs off the main thread to fetch a list of gift apps: it posts the package name given as the
 * first argument, parses the JSON reply and downloads each listed app's icon into a GiftData. The
 * growing list is handed to GiftData after each entry, and when the task ends onPostExecute sets
 * Mainpage.gift_act to 1 to signal completion.
 */
package telviza.photoeditor.camera1080hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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

public class DownloadGift extends AsyncTask<String, Void, Bitmap> {
	
	/**
	 * Holds the server's success flag, which stays 0 if the request or parsing fails before it is
	 * read.
	 */
	int success=0;
	ArrayList<GiftData> arr_gift = new ArrayList<GiftData>();
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	protected Bitmap doInBackground(String... args) {
		
		// Callers must pass at least one argument, the package name sent as "pid".
		String packege_n=args[0];
		String json_url="http://apps-server.example/www/get_app_wale_app_ad_gift.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(json_url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("pid",packege_n));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String Content = EntityUtils.toString(response.getEntity());
			
			JSONObject jsonobject = new JSONObject(Content);
			
			success = jsonobject.getInt("success");
			
			// The app_list is read only when success equals 1; any other value leaves arr_gift
			// empty.
			if (success == 1) {

				JSONArray jarraActs = jsonobject.getJSONArray("app_list");
				for (int i = 0; i < jarraActs.length(); i++) {
					JSONObject jsonobjact = jarraActs.getJSONObject(i);

					String app_name = jsonobjact.getString("app_name");
					String package_name = jsonobjact.getString("package_name");
					String app_icon = jsonobjact.getString("icon_url");
					
					GiftData gift_data = new GiftData();
					gift_data.setApp_name(app_name);
					gift_data.setPackage_name(package_name);
					gift_data.setApp_icon(app_icon);
					
					URL url = new URL(app_icon);
					// Each icon is fetched synchronously inside the loop, so a slow icon delays
					// the rest, and an IOException here ends the loop with only the earlier
					// entries kept.
					InputStream is = url.openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					gift_data.setBmp(bitmap);
					
					arr_gift.add(gift_data);
					// Called after every add, so GiftData already holds the earlier entries if a
					// later one fails.
					GiftData.setArrGiftData(arr_gift);
				}
			}

		} catch (ClientProtocolException e) {
			
		} catch (IOException e) {
			
		} catch (JSONException e) {
			
		}
		
		// The result is always null; completion is signalled through onPostExecute, not through
		// the Bitmap.
		return null;
	}
	
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// Set whether or not any gifts were loaded, because errors are caught inside
		// doInBackground and never reach this point.
		Mainpage.gift_act=1;
		
	}
}
