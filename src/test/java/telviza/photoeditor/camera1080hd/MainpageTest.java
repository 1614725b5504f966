package telviza.photoeditor.camera1080hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Start screen and gift screen, against the promotion server stand-in serving src/test/data. */
@RunWith(RobolectricTestRunner.class)
public class MainpageTest {
	static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Launches a separate JVM that runs PromoServer.java as a single-file source program, with
		// the data folder as its argument and its output on this console.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/PromoServer.java", "src/test/data").inheritIO().start();
		// Polls the port until a connection succeeds, up to 151 tries 200 ms apart (about 30
		// seconds), then rethrows the last connect error.
		for (int i = 0;; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
			} catch (IOException e) {
				if (i == 150)
					throw e;
				Thread.sleep(200);
			}
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// waitFor lets the process exit before startServer can bind the port again, as
		// tilesDoNothingWhenTheAdFetchFails does.
		server.destroy();
		server.waitFor();
	}

	@Before
	public void reset() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// These statics outlive each activity, so they are reset here to keep the launch-count
		// assertions starting from zero.
		Mainpage.gift_act = 0;
		Mainpage.list_act = 0;
	}

	/**
	 * Resolves the app's launcher intent, checks that it targets Mainpage, and builds the activity
	 * through setup, which takes it from create up to visible.
	 */
	static Mainpage launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Mainpage.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Mainpage.class, intent).setup().get();
	}

	/**
	 * Tests drop the active network by setting it to null on this manager's shadow.
	 */
	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Passes only when the view is an ImageView showing a BitmapDrawable that has a bitmap; any
	 * other drawable throws ClassCastException.
	 */
	static void assertIcon(View view) {
		assertNotNull(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap());
	}

	/**
	 * Idles the main looper first, so work posted by a click, such as a dialog button's handler,
	 * has run before the next started activity is read; only the market: URL is checked.
	 */
	static void assertStoreOpened(Mainpage activity, String packagename) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + packagename, intent.getDataString());
	}

	@Test
	public void launchShowsTheServersTilesAndRunsTheDownloads() {
		Mainpage activity = launch();
		// The server's data names the tiles "Tile 0" to "Tile 8"; each text view and its matching
		// add_<i> image must be filled.
		for (int i = 0; i < 9; i++) {
			assertEquals("Tile " + i, ((TextView) activity.findViewById(activity.ad_txt_id[i])).getText().toString());
			assertIcon(activity.findViewById(activity.getResources().getIdentifier("add_" + i, "id", activity.getPackageName())));
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_add_2).getVisibility());
		// The server's data gives two entries to each list, and each download ran exactly once.
		assertEquals(2, GiftData.getArrGiftData().size());
		assertEquals(2, AdListData.getArrAdListData().size());
		assertEquals(1, Mainpage.gift_act);
		assertEquals(1, Mainpage.list_act);
	}

	@Test
	public void offlineLaunchHidesTheAdRows() {
		// With no active network the launch skips the downloads, so all three ad rows are hidden
		// and gift_act stays 0.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		Mainpage activity = launch();
		assertEquals(View.GONE, activity.findViewById(R.id.li_add_1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lin_add_2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.li_add_3).getVisibility());
		assertEquals(0, Mainpage.gift_act);
	}

	@Test
	public void tileAsksBeforeOpeningTheStore() {
		Mainpage activity = launch();
		// Tapping tile 4 asks for confirmation using its name, and Yes opens test.tile4's store
		// page. For tile 7, No closes the dialog and starts nothing.
		activity.findViewById(R.id.add_4).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure, you want to open Tile 4 in Play Store?",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertStoreOpened(activity, "test.tile4");

		activity.findViewById(R.id.add_7).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tilesDoNothingWhenTheAdFetchFails() throws Exception {
		// With the server down the fetch fails, so the tiles have no data and a tap shows no
		// dialog; the finally block restarts the server for later tests in the class.
		stopServer();
		try {
			launch().findViewById(R.id.add_0).performClick();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			startServer();
		}
	}

	@Test
	public void ratingOpensThisAppsStorePage() {
		Mainpage activity = launch();
		activity.findViewById(R.id.apprating).performClick();
		assertStoreOpened(activity, "telviza.photoeditor.camera1080hd");
	}

	@Test
	public void giftButtonOpensGiftsThatTheServerGave() {
		Mainpage activity = launch();
		activity.findViewById(R.id.gift_app).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GiftActivity.class.getName(), intent.getComponent().getClassName());

		GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
		GridView grid = (GridView) gifts.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		// getView for position 1 builds the second gift's cell; clicking it must open test.gift1's
		// page through the market: URL.
		View item = grid.getAdapter().getView(1, null, grid);
		assertIcon(item.findViewById(R.id.appicon));
		assertNotNull(((ImageView) item.findViewById(R.id.app_rate)).getDrawable());
		grid.performItemClick(item, 1, 1);
		intent = shadowOf(gifts).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=test.gift1", intent.getDataString());
	}

	@Test
	public void giftButtonWaitsForTheNetworkAndTheDownload() {
		ConnectivityManager connectivity = connectivity();
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// The real network is saved first so it can be put back. The first tap shows the
		// no-network toast. The second tap, with the network back but no download run at launch,
		// shows the wait toast and opens nothing.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Mainpage activity = launch();
		activity.findViewById(R.id.gift_app).performClick();
		assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		activity.findViewById(R.id.gift_app).performClick();
		assertEquals("Please check after 30 seconds...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backShowsTheExitListAndYesFinishes() {
		Mainpage activity = launch();
		// Back opens a dialog listing the exit entries, and tapping one asks before opening it in
		// the store. No closes the dialog and keeps the activity; Yes, after a second back,
		// finishes it.
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		ListView list = (ListView) exit.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View item = list.getAdapter().getView(1, null, list);
		assertEquals("Exit 1", ((TextView) item.findViewById(R.id.appname)).getText().toString());
		assertIcon(item.findViewById(R.id.appicon));
		list.performItemClick(item, 1, 1);
		assertEquals("Are you sure, you want to open Exit 1 in Play Store?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		exit.findViewById(R.id.btnno).performClick();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnyes).performClick();
		assertTrue(activity.isFinishing());
	}
}
