/*
 * Base for the Robolectric UI tests. Before each test it points the record files at the test
 * storage folder and resets the shared statics, and after each test it drives every activity it
 * started to destroyed. Helpers start activities and drain the main looper, send touches through
 * the real dispatch path, and wrap the tap-then-pick-a-device sequence that the live view tests
 * use to fill a tile.
 */
package com.TormeNo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.TormeNo.Device.DeviceInfo;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Starts the app's screens under Robolectric, with the shared state of a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void freshStart() {
		// The app's statics outlive a test; each test gets its own storage folder and state.
		String dir = Environment.getExternalStorageDirectory() + "/TormeNo/";
		new File(dir).mkdirs();
		StreamData.DeviceXmlname = dir + "device.xml";
		StreamData.HistoryXmlname = dir + "history.xml";
		StreamData.ServicePlaybackXml = dir + "playlast.xml";
		// Clearing in place keeps the same list objects that StreamData's fields and any running
		// screen refer to.
		StreamData.DeviceList.clear();
		StreamData.PlayHistory.clear();
		StreamData.ServicePlay.clear();
		StreamData.IsRfreshDeviceList = false;
		StreamData.mDvrSettingCore = null;
		// A fresh, empty alarm frame, so no alarm carries over from an earlier test.
		PlayerCore.LastAlarmFrame = new TAlarmFrame();
		AcVideoView.IsinPlayerView = true;
		// lets MediaPlayer.create load the alarm sound
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void closeAll() {
		// Pause, stop and destroy run in lifecycle order, so each screen's teardown runs before
		// the next test.
		for (ActivityController<?> c : started)
			c.pause().stop().destroy();
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the activity from creation to resumed and visible; idle then runs whatever
		// the screen posted while starting.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup().visible();
		started.add(c);
		idle();
		return c.get();
	}

	AcVideoView live(Intent intent) {
		return start(AcVideoView.class, intent);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the live view's 500 ms state poll run once more and handles what it posted. */
	static void poll() throws InterruptedException {
		// The sleep is longer than the 500 ms period, so at least one poll has run on real time
		// before idle handles the work it posted.
		Thread.sleep(600);
		idle();
	}

	static DeviceInfo device(String name, String address, String port, int channels, boolean nat) {
		return new DeviceInfo(0, address, port, name, "admin", "pw", String.valueOf(channels), "0", nat);
	}

	static void touch(View v, float x, float y, int action) {
		// A single-pointer event with downTime 0; each call sends one event and recycles it.
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void press(View v, int action) {
		touch(v, 1, 1, action);
	}

	/** A finger tap in the middle of a tile, as the window passes it to the live view. */
	static void tapTile(AcVideoView a, int tile) {
		// Tile bounds are relative to the tile's parent, so y is shifted by the position dimension
		// so that the touch, dispatched from the decor view, lands in the tile's middle.
		float x = a.canvas[tile].getLeft() + a.canvas[tile].getWidth() / 2f;
		float y = a.canvas[tile].getTop() + a.canvas[tile].getHeight() / 2f
				+ a.getResources().getDimension(R.dimen.position);
		View window = a.getWindow().getDecorView();
		touch(window, x, y, MotionEvent.ACTION_DOWN);
		touch(window, x, y, MotionEvent.ACTION_UP);
	}

	/** Taps the selected empty tile, picks saved device n in the list that opens, returns to the live view. */
	AcDeviceList pick(AcVideoView a, int tile, int n) {
		// An unselected tile needs one tap to select it; the following tap on the selected empty
		// tile is the one that asks for the device list.
		if (a.CurrentSelectPlayer != tile)
			tapTile(a, tile);
		tapTile(a, tile);
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(AcDeviceList.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(AcVideoView.RESULT_MangerDeviceList, asked.requestCode);
		AcDeviceList list = start(AcDeviceList.class, asked.intent);
		ListView lv = (ListView) list.findViewById(R.id.lvDevice);
		lv.performItemClick(lv.getAdapter().getView(n, null, lv), n, n);
		// Hands the list's result code back to the live view as a real return would, with no data,
		// because the pick itself travels through StreamData.
		shadowOf(a).receiveResult(asked.intent, shadowOf(list).getResultCode(), null);
		idle();
		return list;
	}
}
