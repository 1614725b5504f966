/*
 * Binds a list of AdListData entries into list rows, showing each entry's name, icon bitmap and a
 * star-rating image. Rows are inflated once and then reused, with a ViewHolder kept in each row's
 * tag so later binds skip the view lookups.
 */
package telviza.photoeditor.camera1080hd;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class AdListAdapter extends BaseAdapter {

	Activity activity;
	LayoutInflater inflater;
	/**
	 * Three star drawables at indices 0 to 2, matching the min/max range below.
	 */
	int ratingImages[] = { R.drawable.ad_starone, R.drawable.ad_startwo,
			R.drawable.ad_starthree};
	ArrayList<AdListData> arr_data;
	
	// Random no int
	int min = 0, max = 2;

	public AdListAdapter(Mainpage mainpage, ArrayList<AdListData> arrAdListData) {

		this.arr_data = arrAdListData;
		activity = mainpage;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return arr_data.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the AdListData entry at that position.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.adview_listitem_exit, null);
			holder = new ViewHolder();
			
			holder.text = (TextView) convertView.findViewById(R.id.appname);
			holder.app_img = (ImageView) convertView.findViewById(R.id.appicon);
			holder.rate_img = (ImageView) convertView.findViewById(R.id.apprating);

			// The tag holds the holder so a reused row reaches its views without another
			// findViewById.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// The icon comes from the static list in AdListData, while the name below comes from
		// arr_data; both use the same position.
		holder.app_img.setImageBitmap(AdListData.getArrAdListData().get(position).getBmp());
		Random r = new Random();
		// nextInt(2 - 0 + 1) gives 0, 1 or 2, so a rating is picked afresh on every bind and can
		// change when a row is rebound.
		int randomNumber = r.nextInt(max - min + 1) + min;
		holder.text.setText(arr_data.get(position).getApp_name());
		holder.rate_img.setImageResource(ratingImages[randomNumber]);

		return convertView;
	}

	public static class ViewHolder {

		public TextView text;
		public ImageView app_img;
		public ImageView rate_img;
	}
}
