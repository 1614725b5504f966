/*
 * Runs the camera step. On a fresh start it picks a timestamped JPEG path in the album folder and
 * asks a camera app to write there. On success it decodes that file into appUtil.finalBit and
 * opens Share_Act. The path lives only in mCurrentPhotoPath, so it is saved to and restored from
 * the instance state. Either way, the activity finishes once the result arrives.
 */
package telviza.photoeditor.camera1080hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {
	private static final int ACTION_TAKE_PHOTO = 1;
	private static final String ALBUM_NAME = "Camera1080_HD";
	AlbumStorageDirFactory mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
	String mCurrentPhotoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// recreated while the camera is open: its result comes back here
			mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
			return;
		}

		File albumDir = mAlbumStorageDirFactory.getAlbumStorageDir(ALBUM_NAME);
		// Makes sure the album folder exists before the camera app is asked to write into it; a
		// folder that already exists is left as it is.
		albumDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File f = new File(albumDir, "IMG_" + timeStamp + ".jpg");
		mCurrentPhotoPath = f.getAbsolutePath();

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTO);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ACTION_TAKE_PHOTO && resultCode == RESULT_OK) {
			appUtil.finalBit = BitmapFactory.decodeFile(mCurrentPhotoPath);
			startActivity(new Intent(this, Share_Act.class));
		}
		// This runs for a cancelled or failed capture too, so the user goes back to the previous
		// screen without Share_Act being started.
		finish();
	}
}
