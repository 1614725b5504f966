/*
 * Shows the gift entries in a grid and opens a tapped entry's store page. The grid's adapter and
 * the click handler both read GiftData's shared static list, so the tapped position indexes that
 * same list. The market: link is tried first. If no app can handle it, the web store URL for the
 * same package is opened instead.
 */
package telviza.photoeditor.camera1080hd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class GiftActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);

		GridView grid = (GridView) findViewById(R.id.gridView1);
		grid.setAdapter(new GiftAdapter(this, GiftData.getArrGiftData()));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				String packagename = GiftData.getArrGiftData().get(pos)
						.getPackage_name();
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + packagename)));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ packagename)));
				}
			}
		});
	}
}
