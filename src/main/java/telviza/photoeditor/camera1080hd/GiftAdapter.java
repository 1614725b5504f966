/*
 * Supplies rows for a gift list, each showing an app icon that pulses in opacity and a star-rating
 * image picked at random. Rows are inflated once and reused, with a ViewHolder stored in each
 * row's tag, and the single fade animation built in the constructor is shared by every row's icon.
 */
package telviza.photoeditor.camera1080hd;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Random;

public class GiftAdapter extends BaseAdapter {

	Activity activity;
	LayoutInflater inflater;
	/**
	 * One animation object, started on the icon of every bound row.
	 */
	Animation fadeAnimation;
	int[] ratingImages = { R.drawable.ad_starone, R.drawable.ad_startwo,
			R.drawable.ad_starthree };
	ArrayList<GiftData> arr_data;
	// Random no int
	int min = 0, max = 2;

	public GiftAdapter(GiftActivity giftActivity, ArrayList<GiftData> arr_gift) {

		this.arr_data = arr_gift;
		activity = giftActivity;

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Fades from half to full opacity over 450 ms after a 150 ms delay, then repeats forever
		// in reverse, so the alpha swings between 0.5 and 1.0.
		fadeAnimation = new AlphaAnimation(0.5f, 1.0f);
		fadeAnimation.setInterpolator(new AccelerateInterpolator());
		fadeAnimation.setStartOffset(150);
		fadeAnimation.setDuration(450);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		fadeAnimation.setRepeatMode(Animation.REVERSE);

	}

	@Override
	public int getCount() {

		return arr_data.size();

	}

	@Override
	public Object getItem(int position) {

		// Returns the position, not the GiftData entry.
		return position;

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.raw_gift, null);
			holder = new ViewHolder();

			holder.app_img = (ImageView) convertView.findViewById(R.id.appicon);
			holder.rate_img = (ImageView) convertView.findViewById(R.id.app_rate);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		// Icon and rating are set on every bind, so a reused row never keeps the previous entry's
		// images.
		holder.app_img.setImageBitmap(arr_data.get(position).getBmp());
		holder.app_img.startAnimation(fadeAnimation);

		Random r = new Random();
		// nextInt(3) yields 0 to 2, a valid index into ratingImages; the rating is picked again on
		// each bind.
		int randomNumber = r.nextInt(max - min + 1) + min;

		holder.rate_img.setImageResource(ratingImages[randomNumber]);

		return convertView;
	}

	public static class ViewHolder {
		public ImageView app_img;
		public ImageView rate_img;
	}
}
