/*
 * Drives AcVideoView, the sixteen-tile live view, end to end under Robolectric. It covers layout
 * and selection, filling tiles from the device list, the 500 ms state poll with its texts and
 * dialogs, the channel, PTZ, snapshot, record, talk and alarm controls, the settings, the history
 * files and start options, and rotation. Player state, PTZ commands and alarm frames are set or
 * read directly on the player objects. Each test arranges the devices, picks them into tiles, sets
 * a state, polls and checks the screen.
 */
package com.TormeNo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.Device.ReadRecord;
import com.TormeNo.Device.SaveRecord;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class LiveViewTest extends AppTest {

	static int background(View v) {
		// Returns the resource id that the view's background drawable was created from, so button
		// states are compared by drawable id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void settle() {
		// Advances the main looper clock by 300 ms; the tests call it between taps that must not
		// pair up into a double tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void startShowsSixteenTilesInTheDefaultFourSplit() {
		AcVideoView a = live(null);
		// All sixteen tiles exist from the start; the split only decides how many of them get a
		// size.
		assertEquals(16, ((RelativeLayout) a.findViewById(R.id.rlCanvas)).getChildCount());
		for (int i = 0; i < 16; i++)
			assertEquals("tile " + i, i < 4, a.canvas[i].getWidth() > 0);
		// Tile 1 starts where tile 0 ends, so the four tiles sit two to a row.
		assertEquals(a.canvas[0].getWidth(), a.canvas[1].getLeft());
		// The selected tile, tile 0 at start, is red and every other tile is gray.
		assertEquals(Color.RED, ((ColorDrawable) a.canvas[0].getView().getBackground()).getColor());
		assertEquals(Color.GRAY, ((ColorDrawable) a.canvas[1].getView().getBackground()).getColor());
		// The status bar starts as "v" plus StreamData.versionName.
		assertEquals("v1.0", text(a, R.id.statusbar));
		for (int i = 0; i < 8; i++)
			assertEquals(String.valueOf(i + 1), text(a, new int[] { R.id.ch1, R.id.ch2, R.id.ch3,
					R.id.ch4, R.id.ch5, R.id.ch6, R.id.ch7, R.id.ch8 }[i]));

		ViewPager pager = (ViewPager) a.findViewById(R.id.vpPannel);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.llIndictator);
		// Two panel pages. The current page's dot shows page_indicator_0 and the other dot shows
		// page_indicator_1, so moving to page 1 swaps them.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(R.drawable.page_indicator_0, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		pager.setCurrentItem(1);
		idle();
		assertEquals(R.drawable.page_indicator_1, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_0, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
	}

	AcVideoView liveWithDevices() {
		// Gate is direct with 16 channels and Shop is NAT with 4. Both are also written to the
		// device file, so a reload of the list finds the same two.
		StreamData.DeviceList.add(device("Gate", "127.0.0.1", "34567", 16, false));
		StreamData.DeviceList.add(device("Shop", "SERIAL42", "0", 4, true));
		SaveRecord.saveRecordXml(StreamData.DeviceXmlname, StreamData.DeviceList);
		return live(null);
	}

	@Test
	public void tapSelectsATileAndADoubleTapEnlargesItAndBack() {
		AcVideoView a = liveWithDevices();
		pick(a, 2, 0);
		// Filling tile 2 leaves it selected; settle keeps the next tap from pairing with the taps
		// of the pick.
		settle();
		tapTile(a, 3);
		assertEquals(3, a.CurrentSelectPlayer);
		assertEquals(Color.GRAY, ((ColorDrawable) a.canvas[2].getView().getBackground()).getColor());
		assertEquals(Color.RED, ((ColorDrawable) a.canvas[3].getView().getBackground()).getColor());
		settle();

		int width = a.findViewById(R.id.rlCanvas).getWidth();
		// A double tap enlarges the tile to the canvas width and leaves the others with no width;
		// a second double tap returns to the 2x2 grid, each tile width/2 wide.
		tapTile(a, 2);
		tapTile(a, 2);
		assertEquals(width, a.canvas[2].getWidth());
		assertEquals(0, a.canvas[3].getWidth());
		settle();
		tapTile(a, 2);
		tapTile(a, 2);
		assertEquals(width / 2, a.canvas[2].getWidth());
		assertEquals(width / 2, a.canvas[3].getWidth());
	}

	@Test
	public void pickingADeviceForAnEmptyTilePlaysItsFirstChannel() {
		AcVideoView a = liveWithDevices();
		AcDeviceList list = pick(a, 1, 0);
		// The tap ends the list with RESULT_OK and closes it; the tile then plays the selected
		// device from channel 0.
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(list.isFinishing());
		assertTrue(a.canvas[1].isPlayed());
		assertEquals(0, a.canvas[1].getChannel());
		assertEquals("127.0.0.1", a.canvas[1].player.myAdrress);
		// The port string from the record is played as the number 34567.
		assertEquals(34567, a.canvas[1].player.myPort);
		assertEquals("Gate", text(a, R.id.tvwAddressShow));
		// Sixteen channels over eight buttons give 2 groups.
		assertEquals(2, a.GroupNum[1]);
		// Channel button 1 takes the ch_new1 drawable once channel 0 plays.
		assertEquals(R.drawable.ch_new1, background(a.findViewById(R.id.ch1)));
		assertEquals("16", a.CurrentRecord[1].MaxChannel);
		// Only the picked tile plays.
		assertFalse(a.canvas[0].isPlayed());
	}

	@Test
	public void playAndPauseFollowThePolledState() throws Exception {
		AcVideoView a = liveWithDevices();
		// With no tile playing, play opens the device list instead.
		a.findViewById(R.id.btnplay).performClick();
		assertEquals(AcDeviceList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		pick(a, 0, 1);
		poll();
		// The status text and the play/pause buttons follow the state read at each poll, not the
		// click itself.
		assertEquals(a.getString(R.string.play), text(a, R.id.statusbar));
		assertEquals(View.GONE, a.findViewById(R.id.btnplay).getVisibility());
		a.findViewById(R.id.btnpause).performClick();
		poll();
		// Pause leaves the tile in state 2; the next poll shows the stop text and makes play
		// visible again.
		assertEquals(2, a.canvas[0].getState());
		assertEquals(a.getString(R.string.stop), text(a, R.id.statusbar));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnplay).getVisibility());
		a.findViewById(R.id.btnplay).performClick();
		poll();
		assertTrue(a.canvas[0].isPlayed());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnpause).getVisibility());
	}

	@Test
	public void channelButtonsSwitchChannelAndTheGroupButtonShowsTheNextEight() {
		AcVideoView a = liveWithDevices();
		pick(a, 0, 0);
		Button ch3 = (Button) a.findViewById(R.id.ch3);
		// A full press on button 3 switches the selected tile to zero-based channel 2 and stores
		// "2" as the record's CurrentC.
		press(ch3, MotionEvent.ACTION_DOWN);
		press(ch3, MotionEvent.ACTION_UP);
		assertEquals(2, a.canvas[0].getChannel());
		assertTrue(a.canvas[0].isPlayed());
		assertEquals("2", a.CurrentRecord[0].CurrentC);

		// The group button moves the labels on by eight, so button 3 reads 11 and plays channel
		// 10; with two groups, a second click wraps back to 3.
		a.findViewById(R.id.changeChannelbtn).performClick();
		assertEquals("11", ch3.getText().toString());
		// ACTION_UP alone is enough for a channel switch.
		press(ch3, MotionEvent.ACTION_UP);
		assertEquals(10, a.canvas[0].getChannel());
		a.findViewById(R.id.changeChannelbtn).performClick();
		assertEquals("3", ch3.getText().toString());
	}

	@Test
	public void channelButtonOnAnEmptyTileOpensTheDeviceList() {
		AcVideoView a = liveWithDevices();
		// On an empty tile a channel button asks for a device instead, and the view stops counting
		// itself as the player view.
		press(a.findViewById(R.id.ch2), MotionEvent.ACTION_UP);
		assertEquals(AcDeviceList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertFalse(AcVideoView.IsinPlayerView);
	}

	@Test
	public void ptzButtonsSendAPulseOnATapAndRepeatWhileHeld() throws Exception {
		AcVideoView a = liveWithDevices();
		pick(a, 0, 0);
		// The player keeps the codes it sends, in order, for the test to read.
		List<Integer> sent = a.canvas[0].player.PtzCommands;
		View up = a.findViewById(R.id.imgbtnUp);
		press(up, MotionEvent.ACTION_DOWN);
		press(up, MotionEvent.ACTION_UP);
		// The sends are not immediate, so the test waits before reading them.
		Thread.sleep(400);
		// A short tap sends the button's code once, followed by 0.
		assertEquals(Arrays.asList(0x9, 0), sent);

		sent.clear();
		View iris = a.findViewById(R.id.imgbtnChanging);
		press(iris, MotionEvent.ACTION_DOWN);
		// The repeat runs on real time, so the check accepts any even count of at least four
		// instead of an exact list.
		Thread.sleep(1000);
		press(iris, MotionEvent.ACTION_UP);
		Thread.sleep(600);
		// a move and a stop every 500 ms from 300 ms on, and a stop last
		assertTrue(sent.toString(), sent.size() >= 4 && sent.size() % 2 == 0);
		for (int i = 0; i < sent.size(); i++)
			assertEquals(i % 2 == 0 ? 0xE : 0, (int) sent.get(i));

		// over an enlarged tile, a tap shows the eight-direction pad
		sent.clear();
		// Settle, double tap, settle, then a tap: first enlarge the tile, then a separate single
		// tap brings up the pad.
		settle();
		tapTile(a, 0);
		tapTile(a, 0);
		settle();
		tapTile(a, 0);
		assertEquals(View.VISIBLE, a.canvas[0].directionView.getVisibility());
		press(a.canvas[0].getImgLeftDown(), MotionEvent.ACTION_DOWN);
		press(a.canvas[0].getImgLeftDown(), MotionEvent.ACTION_UP);
		press(a.canvas[0].getImgRight(), MotionEvent.ACTION_DOWN);
		press(a.canvas[0].getImgRight(), MotionEvent.ACTION_UP);
		Thread.sleep(400);
		// Each pad arrow sends its own code followed by 0, in press order.
		assertEquals(Arrays.asList(0x16, 0, 0xC, 0), sent);
	}

	@Test
	public void ptzOnATileThatDoesNotPlaySendsNothing() throws Exception {
		AcVideoView a = liveWithDevices();
		View zoom = a.findViewById(R.id.imgbtnzoomIn);
		press(zoom, MotionEvent.ACTION_DOWN);
		press(zoom, MotionEvent.ACTION_UP);
		Thread.sleep(400);
		// With no playing tile, a press sends nothing, not even the 0.
		assertTrue(a.canvas[0].player.PtzCommands.isEmpty());
	}

	@Test
	public void snapshotNeedsAPlayingTileAndStorage() {
		AcVideoView a = liveWithDevices();
		a.findViewById(R.id.btnsnap).performClick();
		// The checks run in order, a playing tile first and storage second; while storage is
		// missing, the capture flag stays unset.
		assertEquals(a.getString(R.string.nopictips), ShadowToast.getTextOfLatestToast());
		pick(a, 0, 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		a.findViewById(R.id.btnsnap).performClick();
		assertEquals(a.getString(R.string.NoSdcard), ShadowToast.getTextOfLatestToast());
		assertFalse(a.canvas[0].player.SnapPicture);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.btnsnap).performClick();
		assertEquals(a.getString(R.string.savetips), ShadowToast.getTextOfLatestToast());
		assertTrue(a.canvas[0].player.SnapPicture);
	}

	@Test
	public void recordTogglesOnThePlayingTileOnly() throws Exception {
		AcVideoView a = liveWithDevices();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View record = a.findViewById(R.id.btnrecord);
		record.performClick();
		// Record on a tile that does not play only shows a toast.
		assertEquals(a.getString(R.string.only_play_record), ShadowToast.getTextOfLatestToast());
		pick(a, 0, 0);
		record.performClick();
		assertTrue(a.canvas[0].player.GetIsSnapVideo());
		assertEquals(R.drawable.live_record_selected, background(record));
		poll();
		// The tile's recording mark appears only after a poll, and goes away on the poll after
		// recording stops.
		assertEquals(View.VISIBLE, a.canvas[0].tvisRecordingStatus.getVisibility());
		record.performClick();
		assertFalse(a.canvas[0].player.GetIsSnapVideo());
		assertEquals(R.drawable.live_record_normal, background(record));
		// Stopping reports the folder Config.ReadyVideo, which is built from StreamData.AppFolder.
		assertEquals("Recording saved to " + Config.ReadyVideo, ShadowToast.getTextOfLatestToast());
		poll();
		assertEquals(View.GONE, a.canvas[0].tvisRecordingStatus.getVisibility());

		// With storage gone, record refuses before it starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		record.performClick();
		assertEquals(a.getString(R.string.NoSdcard), ShadowToast.getTextOfLatestToast());
		assertFalse(a.canvas[0].player.GetIsSnapVideo());
	}

	@Test
	public void talkOpensOnOneTileAtATime() throws Exception {
		AcVideoView a = liveWithDevices();
		View talk = a.findViewById(R.id.btnaudioppt);
		talk.performClick();
		assertEquals(a.getString(R.string.ppt), ShadowToast.getTextOfLatestToast());
		pick(a, 0, 0);
		pick(a, 1, 1);
		settle();
		// Tiles 0 and 1 both play; settle keeps the selecting taps separate.
		tapTile(a, 0);
		talk.performClick();
		assertTrue(a.canvas[0].player.GetIsPPT());
		assertEquals(R.drawable.audioppton, background(talk));
		settle();
		tapTile(a, 1);
		talk.performClick();
		// Talk cannot open on a second tile while tile 0 holds it, and the refusal comes as a
		// dialog.
		assertFalse(a.canvas[1].player.GetIsPPT());
		assertEquals(a.getString(R.string.ppthaveopen), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		poll();
		// After a poll the button shows the selected tile's talk state, which is off for tile 1.
		assertEquals(R.drawable.audioppt, background(talk));
		settle();
		tapTile(a, 0);
		talk.performClick();
		// Clicking talk on the talking tile again closes it.
		assertFalse(a.canvas[0].player.GetIsPPT());
	}

	static MediaPlayer alarmSound(AcVideoView a) throws Exception {
		// The alarm player is private, so reflection reads it; it stays null when no alarm sound
		// was ever made.
		Field f = AcVideoView.class.getDeclaredField("mediaPlayerAlarm");
		f.setAccessible(true);
		return (MediaPlayer) f.get(a);
	}

	static void reportAlarm(int channel, int type, int minute, int second) {
		// Uses Gate's address and port, so the alarm is matched to the tile playing Gate.
		TAlarmFrame frame = new TAlarmFrame();
		frame.Address = "127.0.0.1";
		frame.Port = 34567;
		frame.Channel = channel;
		frame.nAlarmType = type;
		frame.minute = (byte) minute;
		frame.second = (byte) second;
		PlayerCore.LastAlarmFrame = frame;
	}

	@Test
	public void anAlarmLightsTheButtonSoundsAndIsShownAndCleared() throws Exception {
		AcVideoView a = liveWithDevices();
		View alarm = a.findViewById(R.id.btnalarm);
		alarm.performClick();
		// With no alarm frame set, the button only shows a toast.
		assertEquals(a.getString(R.string.no_alarm), ShadowToast.getTextOfLatestToast());
		pick(a, 0, 1);
		pick(a, 1, 0);
		// Tile 0 plays Shop and tile 1 plays Gate; the frame names channel 10 and type 2 at minute
		// 5, second 30.
		reportAlarm(10, 2, 5, 30);
		poll();
		assertEquals(R.drawable.alarm_hight, background(alarm));
		MediaPlayer sound = alarmSound(a);
		assertTrue(sound.isPlaying());
		// The default AlarmType 1 plays the sound once, without looping.
		assertFalse(sound.isLooping());

		// the sound ended; the same frame again stays silent, a frame of another minute sounds
		sound.stop();
		poll();
		assertFalse(sound.isPlaying());
		reportAlarm(10, 2, 6, 30);
		poll();
		assertTrue(sound.isPlaying());
		sound.stop();
		// A frame that differs only in its second also counts as a new alarm.
		reportAlarm(10, 2, 6, 31);
		poll();
		assertTrue(sound.isPlaying());

		alarm.performClick();
		// Clicking the lit button stops the sound, clears the frame's address, resets the button
		// and shows the alarm: Gate found by its address, CH11 for zero-based channel 10, and the
		// motion-detect text for type 2.
		assertFalse(sound.isPlaying());
		assertNull(PlayerCore.LastAlarmFrame.Address);
		assertEquals(R.drawable.alarm_normal, background(alarm));
		assertEquals("Device: Gate\n" + a.getString(R.string.channel) + ":CH11\n"
				+ a.getString(R.string.alarmtype) + ":" + a.getString(R.string.alarm_motion_detect),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		poll();
		assertEquals(R.drawable.alarm_normal, background(alarm));
	}

	@Test
	public void alarmTypeTwoLoopsAndAlarmSoundOffStaysSilent() throws Exception {
		OptionInfo o = new OptionInfo();
		o.AlarmType = 2;
		Option.Save(RuntimeEnvironment.getApplication(), o);
		AcVideoView a = liveWithDevices();
		pick(a, 0, 0);
		reportAlarm(0, 3, 1, 1);
		poll();
		// AlarmType 2 loops the sound until it is stopped, and pausing the tile stops it too.
		assertTrue(alarmSound(a).isLooping());
		assertTrue(alarmSound(a).isPlaying());
		a.findViewById(R.id.btnpause).performClick();
		assertFalse(alarmSound(a).isPlaying());
		assertEquals(2, a.canvas[0].getState());

		o.IsAlarm = false;
		// The old frame is still in PlayerCore.LastAlarmFrame, so b's first poll lights its
		// button; with IsAlarm off, no sound player is ever made.
		Option.Save(a, o);
		AcVideoView b = liveWithDevices();
		pick(b, 0, 0);
		poll();
		assertEquals(R.drawable.alarm_hight, background(b.findViewById(R.id.btnalarm)));
		assertNull(alarmSound(b));
	}

	@Test
	public void pollStatesShowTheirTextAndDialogsStopTheTile() throws Exception {
		AcVideoView a = liveWithDevices();
		pick(a, 0, 0);
		// Each negative code is paired with the dialog text at the same index.
		int[] codes = { -1, -2, -5, -6, -4, -16, -12, -18 };
		int[] texts = { R.string.passworderro, R.string.usererro, R.string.LockedUser, R.string.SystemBusy,
				R.string.ReloginUser, R.string.havenorighterro, R.string.invaliddevice, R.string.OpenedAlread };
		for (int i = 0; i < codes.length; i++) {
			// Play(0) restarts the tile before each code, because each dialog stops it into state
			// 2.
			a.canvas[0].Play(0);
			a.canvas[0].player.PlayerState = codes[i];
			poll();
			assertEquals(a.getString(texts[i]), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertEquals("code " + codes[i], 2, a.canvas[0].getState());
		}
		// States 4 and 5 only change the status text.
		a.canvas[0].player.PlayerState = 4;
		poll();
		assertEquals(a.getString(R.string.connectserver), text(a, R.id.statusbar));
		a.canvas[0].player.PlayerState = 5;
		poll();
		assertEquals(a.getString(R.string.connectserversucess), text(a, R.id.statusbar));
		// -3 only tells
		ShadowAlertDialog.reset();
		a.canvas[0].player.PlayerState = -3;
		poll();
		assertEquals(a.getString(R.string.loginfail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Unlike the other codes, -3 leaves the tile in the state the player set.
		assertEquals(-3, a.canvas[0].getState());
	}

	@Test
	public void networkErrorsReplayAtOnceAndConnectFailuresAfterSixPolls() throws Exception {
		AcVideoView a = liveWithDevices();
		pick(a, 0, 0);
		// A network error code replays the tile at once, so the state is 1 after a single poll.
		for (int code : new int[] { -9, -10, -11 }) {
			a.canvas[0].player.PlayerState = code;
			poll();
			assertEquals(1, a.canvas[0].getState());
		}
		a.canvas[0].player.PlayerState = 3;
		poll();
		assertEquals(a.getString(R.string.connectserverfail), text(a, R.id.statusbar));
		assertEquals(3, a.canvas[0].getState());
		// A connect failure waits several polls before it replays; the loop allows up to ten.
		for (int i = 0; i < 10 && a.canvas[0].getState() == 3; i++)
			poll();
		assertEquals(1, a.canvas[0].getState());
	}

	@Test
	public void aNewChannelCountFromTheDeviceUpdatesTheTileAndTheSavedDevice() throws Exception {
		AcVideoView a = liveWithDevices();
		pick(a, 0, 1);
		a.canvas[0].player.MaxChannel = 12;
		// -13 carries a new channel count in player.MaxChannel; 12 channels over eight buttons
		// still make 2 groups.
		a.canvas[0].player.PlayerState = -13;
		poll();
		assertEquals(12, a.ChannelNum[0]);
		assertEquals(2, a.GroupNum[0]);
		// Only the record on that tile, Shop at index 1, takes the new count.
		assertEquals("12", StreamData.DeviceList.get(1).MaxChannel);
		assertEquals("16", StreamData.DeviceList.get(0).MaxChannel);
		assertEquals(2, a.canvas[0].getState());
	}

	@Test
	public void settingsAreSavedAndAppliedOnReturn() {
		AcVideoView a = liveWithDevices();
		pick(a, 0, 0);
		pick(a, 1, 1);
		a.findViewById(R.id.btnSet).performClick();
		IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// Settings open for result with request code 100, and the result is handed back by hand as
		// in pick.
		assertEquals(100, asked.requestCode);
		AcOption o = start(AcOption.class, asked.intent);
		((Spinner) o.findViewById(R.id.spSplit)).setSelection(1);
		((CheckBox) o.findViewById(R.id.cbAudio)).setChecked(true);
		((Spinner) o.findViewById(R.id.spAlarmType)).setSelection(1);
		((Spinner) o.findViewById(R.id.spStreamType)).setSelection(1);
		o.findViewById(R.id.btnOptionSave).performClick();
		assertTrue(o.isFinishing());
		shadowOf(a).receiveResult(asked.intent, shadowOf(o).getResultCode(), null);

		for (int i = 0; i < 16; i++)
			assertEquals("tile " + i, i < 9, a.canvas[i].getWidth() > 0);
		// Audio applies to the selected tile, tile 1 as the last one picked, not to every tile.
		assertTrue(a.canvas[1].player.IsAudio);
		assertFalse(a.canvas[0].player.IsAudio);
		// Stream type position 1 reaches StreamData.MediaStreamType.
		assertEquals(1, StreamData.MediaStreamType);

		OptionInfo read = Option.Read(a);
		assertEquals(9, read.nScreen);
		assertEquals(2, read.AlarmType);
		AcOption again = start(AcOption.class, null);
		assertTrue(((CheckBox) again.findViewById(R.id.cbAudio)).isChecked());
		assertEquals(1, ((Spinner) again.findViewById(R.id.spSplit)).getSelectedItemPosition());
		// A new live view starts in the saved 9 split.
		AcVideoView b = live(null);
		assertTrue(b.canvas[8].getWidth() > 0);
	}

	@Test
	public void mainMenuOpensTheDeviceListAndTheSettings() {
		AcVideoView a = live(null);
		a.findViewById(R.id.imgbtnMain).performClick();
		Intent menu = shadowOf(a).getNextStartedActivity();
		assertEquals(AcMain.class.getName(), menu.getComponent().getClassName());
		AcMain m = start(AcMain.class, menu);
		m.findViewById(R.id.btnDeviceList).performClick();
		assertEquals(AcDeviceList.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m.findViewById(R.id.btnOption).performClick();
		assertEquals(AcOption.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backStopsEveryTileSavesTheHistoryAndCloses() throws Exception {
		AcVideoView a = liveWithDevices();
		pick(a, 2, 1);
		// Back finishes the screen, stops every tile, raises StreamData.IsRfreshDeviceList and
		// writes the history.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		assertEquals(2, a.canvas[2].getState());
		assertTrue(StreamData.IsRfreshDeviceList);
		List<DeviceInfo> history = ReadRecord.readRecord(StreamData.HistoryXmlname);
		// The history holds all 16 tiles in tile order. Empty tiles are records with an empty
		// Series, and NAT survives the round trip.
		assertEquals(16, history.size());
		assertEquals("SERIAL42", history.get(2).Series);
		assertTrue(history.get(2).isNAT);
		assertEquals("", history.get(0).Series);
		// A plain start writes no play-last file.
		assertFalse(new File(StreamData.ServicePlaybackXml).exists());

		// a caller that logged in (islogin 100) and asks for no history leaves the file alone
		new File(StreamData.HistoryXmlname).delete();
		AcVideoView b = live(new Intent().putExtra("islogin", 100).putExtra("isNoSave", false));
		pick(b, 0, 0);
		b.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(b.isFinishing());
		assertFalse(new File(StreamData.HistoryXmlname).exists());
	}

	@Test
	public void startOptionsRestoreTheHistoryThePlayLastListOrAutoPlayADevice() throws Exception {
		AcVideoView a = liveWithDevices();
		pick(a, 3, 1);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// "playlasttime" restores the history just written: Shop plays again on tile 3 with its
		// title, and the other tiles stay empty.
		AcVideoView b = live(new Intent().putExtra("playlasttime", true));
		assertTrue(b.canvas[3].isPlayed());
		assertEquals("Shop", b.Player_Title[3]);
		assertFalse(b.canvas[0].isPlayed());

		// "isPlaylast" with no play-last file plays nothing. A live view started with it writes
		// the file on back, so the next such start replays Gate on tile 0.
		AcVideoView c = live(new Intent().putExtra("isPlaylast", true));
		assertFalse(c.canvas[0].isPlayed());
		pick(c, 0, 0);
		c.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AcVideoView d = live(new Intent().putExtra("isPlaylast", true));
		assertTrue(d.canvas[0].isPlayed());
		assertEquals("127.0.0.1", d.canvas[0].player.myAdrress);

		// "isAutoPlay" with "index" 0 fills all 16 tiles from device 0, tile i on channel i; Gate
		// has 16 channels.
		AcVideoView e = live(new Intent().putExtra("isAutoPlay", true).putExtra("index", 0));
		for (int i = 0; i < 16; i++) {
			assertTrue(e.canvas[i].isPlayed());
			assertEquals(i, e.canvas[i].getChannel());
		}
	}

	@Test
	public void landscapeHidesTheBarsAndLaysTheTilesOutAgain() {
		StreamData.DeviceList.add(device("Gate", "127.0.0.1", "34567", 16, false));
		// Built here instead of through start, to keep the controller for configurationChange.
		ActivityController<AcVideoView> c = Robolectric.buildActivity(AcVideoView.class).setup().visible();
		started.add(c);
		idle();
		AcVideoView a = c.get();
		int portraitWidth = a.canvas[0].getWidth();
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.TitleLinear).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.bottom).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rlPanel).getVisibility());
		int width = a.findViewById(R.id.rlCanvas).getWidth();
		// Landscape hides the title, bottom bar and panel; the wider canvas keeps the 2x2 grid at
		// half its width per tile.
		assertTrue(width > portraitWidth * 2);
		assertEquals(width / 2, a.canvas[1].getLeft());
		assertEquals(width / 2, a.canvas[0].getWidth());

		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.TitleLinear).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlPanel).getVisibility());
		// Back in portrait the bars return and tile 0 gets its portrait width again.
		assertEquals(portraitWidth, a.canvas[0].getWidth());
	}
}
