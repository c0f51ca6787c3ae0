/*
 * Loads and stores the settings in the private preferences file "option", one key per OptionInfo
 * field. Read and Save must use the same key names, or a saved value is silently replaced by the
 * default.
 */
package com.TormeNo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the OptionInfo in the app's SharedPreferences; a value never saved takes OptionInfo's
 * default.
 */
public class Option {
	private static final String NAME = "option";

	public static OptionInfo Read(Context context) {
		SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		OptionInfo info = new OptionInfo();
		// Each default comes from a fresh OptionInfo, so an empty store reads as stream 0, no
		// audio, 4 screens, alarm on and type 1.
		info.StreamType = sp.getInt("StreamType", info.StreamType);
		info.IsAudio = sp.getBoolean("IsAudio", info.IsAudio);
		info.nScreen = sp.getInt("nScreen", info.nScreen);
		info.IsAlarm = sp.getBoolean("IsAlarm", info.IsAlarm);
		info.AlarmType = sp.getInt("AlarmType", info.AlarmType);
		return info;
	}

	public static void Save(Context context, OptionInfo info) {
		// commit writes the values before returning, so a Read right after Save, as the tests do,
		// sees them.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putInt("StreamType", info.StreamType)
				.putBoolean("IsAudio", info.IsAudio)
				.putInt("nScreen", info.nScreen)
				.putBoolean("IsAlarm", info.IsAlarm)
				.putInt("AlarmType", info.AlarmType).commit();
	}
}
