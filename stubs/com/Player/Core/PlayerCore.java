/*
 * Stand-in for the vendor player SDK's player core, one connection to a DVR or camera (the SDK
 * and the devices are not here). Written from its callers in this app; it shows no video. Its
 * state follows the app's calls: 0 before any play, 1 playing, 2 stopped. What a device would
 * report (another state, its channel count, an alarm) is set on PlayerState, MaxChannel and
 * LastAlarmFrame by whoever plays the device's part.
 */
package com.Player.Core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Player.Source.TAlarmFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerCore {
	/** the alarm a device reported last; Address is null while none waits */
	public static TAlarmFrame LastAlarmFrame = new TAlarmFrame();

	public String myAdrress = "";
	public int myPort;
	public volatile int PlayerState = 0;
	public volatile int LoginState = 0;
	public volatile int MaxChannel = 0;
	public volatile boolean IsAudio = false;
	public volatile boolean IsSnapVideo = false;
	public volatile boolean SnapPicture = false;
	public volatile boolean IsPPT = false;
	public volatile int PPTState = 0;
	/** every pan/tilt/zoom command sent, in order; 0 is stop */
	public final List<Integer> PtzCommands = Collections
			.synchronizedList(new ArrayList<Integer>());

	public PlayerCore(Context context, int parserType) {
	}

	public void InitParam(String address, int port, String user, String pwd, int streamType) {
		myAdrress = address;
		myPort = port;
	}

	public void SetStreamParserType(int type) {
	}

	public void SetCompanyIdentity(String companyIdentity) {
	}

	public void SetPPtMode(boolean isPPtMode) {
	}

	public void Play(int channel, ImageView view) {
		PlayerState = 1;
	}

	public void Stop() {
		PlayerState = 2;
	}

	public int GetPlayerState() {
		return PlayerState;
	}

	/** Logs in without playing: 10 when a device address is set, else the connection fails (3). */
	public void Login() {
		if (TextUtils.isEmpty(myAdrress))
			PlayerState = 3;
		else
			LoginState = 10;
	}

	public int GetLoginState() {
		return LoginState;
	}

	public int GetMaxChannel() {
		return MaxChannel;
	}

	public void OpenAudio() {
		IsAudio = true;
	}

	public void CloseAudio() {
		IsAudio = false;
	}

	public void SetSnapPicture(boolean isSnap) {
		SnapPicture = isSnap;
	}

	public void SetSnapVideo(boolean isSnap) {
		IsSnapVideo = isSnap;
	}

	public boolean GetIsSnapVideo() {
		return IsSnapVideo;
	}

	public void StartPPTAudio() {
		IsPPT = true;
		PPTState = 1;
	}

	public void StopPPTAudio() {
		IsPPT = false;
		PPTState = 0;
	}

	public boolean GetIsPPT() {
		return IsPPT;
	}

	public int GetPlayerPPTState() {
		return PPTState;
	}

	public void SetPtzEx(int command, int speed) {
		PtzCommands.add(command);
	}
}
