/*
 * Robolectric tests that drive the camera step from the start screen, then test the save-and-share
 * screen on its own. takePhoto launches Mainpage with no network, clicks start, builds
 * MainActivity from the started intent, and records the camera intent and its target file. The
 * tests then write a real JPEG there and feed a result back. Files a test adds to the album are
 * deleted afterwards, by comparing against the listing taken when the test instance was built.
 */
package telviza.photoeditor.camera1080hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The camera step and the save-and-share screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
	/**
	 * This is the folder the share screen saves into, as the file URI checked in
	 * shareSendsTheSavedJpeg shows; it is not the Pictures album that the camera photo goes to.
	 */
	static final File ALBUM = new File("/sdcard/Camera1080_HD/");
	File photo;
	Intent camera;
	ActivityController<MainActivity> controller;
	/**
	 * JUnit builds a new instance for each test, so this snapshot is taken fresh every time;
	 * list() returns null when the folder is missing, which is treated as an empty listing.
	 */
	List<String> before = Arrays.asList(ALBUM.list() == null ? new String[0] : ALBUM.list());

	/**
	 * Deleting a folder fails while it still holds files, so the last two deletes only remove
	 * folders that were left empty.
	 */
	@After
	public void deleteMadeFiles() {
		if (photo != null)
			photo.delete();
		for (File f : ALBUM.listFiles() == null ? new File[0] : ALBUM.listFiles())
			if (!before.contains(f.getName()))
				f.delete();
		ALBUM.delete();
		ALBUM.getParentFile().delete();
	}

	/**
	 * Sets the fields camera, photo and controller for the caller, and checks that the capture
	 * targets a .jpg inside Pictures/Camera1080_HD.
	 */
	MainActivity takePhoto() {
		shadowOf(MainpageTest.connectivity()).setActiveNetworkInfo(null);
		Mainpage mainpage = MainpageTest.launch();
		mainpage.findViewById(R.id.start).performClick();
		Intent intent = shadowOf(mainpage).getNextStartedActivity();
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity activity = controller.get();

		camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "Camera1080_HD"), photo.getParentFile());
		assertTrue(photo.getName().endsWith(".jpg"));
		return activity;
	}

	@Test
	public void cameraPhotoGoesToTheShareScreen() throws Exception {
		MainActivity activity = takePhoto();
		// Writes a 40×30 JPEG where the camera app would have, so decodeFile in onActivityResult
		// has a real file to read.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Share_Act.class.getName(), intent.getComponent().getClassName());
		Share_Act share = Robolectric.buildActivity(Share_Act.class, intent).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imageFinal)).getDrawable()).getBitmap();
		// Getting the same object back, with a nonzero laid-out height, shows that Share_Act
		// displays exactly the bitmap MainActivity decoded.
		assertSame(appUtil.finalBit, shown);
		assertTrue(share.findViewById(R.id.imageFinal).getHeight() > 0);
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
	}

	@Test
	public void recreatedWhileTheCameraIsOpenKeepsThePhotoPath() throws Exception {
		takePhoto();
		// recreate passes through onSaveInstanceState, so the new instance must restore the path
		// and must not start the camera a second time.
		MainActivity activity = controller.recreate().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(40, appUtil.finalBit.getWidth());
	}

	@Test
	public void cancelledCameraGoesBack() {
		MainActivity activity = takePhoto();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	Share_Act shareScreen() {
		// Share_Act reads its image from this static, so the static has to be set before the
		// activity is built.
		appUtil.finalBit = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(Share_Act.class).setup().get();
	}

	@Test
	public void saveWritesATimestampedJpeg() {
		shareScreen().findViewById(R.id.btnPicSave).performClick();
		assertEquals("Save Successfully!", ShadowToast.getTextOfLatestToast());
		int saved = 0;
		// Counts only new files named as 8 digits, an underscore and 6 digits plus .jpg, so
		// exactly one timestamped save must appear.
		for (String name : ALBUM.list())
			if (!before.contains(name) && name.matches("\\d{8}_\\d{6}\\.jpg"))
				saved++;
		assertEquals(1, saved);
	}

	@Test
	public void shareSendsTheSavedJpeg() {
		Share_Act share = shareScreen();
		share.findViewById(R.id.btnPicShare).performClick();
		// Sharing first writes forShare.jpg into the album, then starts a chooser that wraps an
		// ACTION_SEND carrying that file's URI.
		assertTrue(new File(ALBUM, "forShare.jpg").length() > 0);

		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.parse("file:///sdcard/Camera1080_HD/forShare.jpg"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
