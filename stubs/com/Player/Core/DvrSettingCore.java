/*
 * Stand-in for the vendor player SDK's settings channel to a DVR (the SDK and the devices are
 * not here). Written from its callers in this app: each device keeps its clock here, by address
 * and port; a device whose clock was never set shows this machine's time.
 */
package com.Player.Core;

import android.content.Context;
import android.text.TextUtils;

import com.Player.Source.TSystemTime;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DvrSettingCore {
	private static final Map<String, TSystemTime> clocks = new HashMap<String, TSystemTime>();
	private String address;
	private int port;

	public DvrSettingCore(Context context, int parserType) {
	}

	public void InitParam(String address, int port, String user, String pwd, int streamType) {
		this.address = address;
		this.port = port;
	}

	/** The device clock, or null when no device address was given. */
	public TSystemTime GetSystemTimeInfo() {
		if (TextUtils.isEmpty(address))
			return null;
		TSystemTime kept = clocks.get(address + ":" + port);
		TSystemTime time = new TSystemTime();
		if (kept != null) {
			copy(kept, time);
			return time;
		}
		Calendar now = Calendar.getInstance();
		time.year = now.get(Calendar.YEAR);
		time.month = now.get(Calendar.MONTH) + 1;
		time.day = now.get(Calendar.DAY_OF_MONTH);
		time.hour = now.get(Calendar.HOUR_OF_DAY);
		time.minute = now.get(Calendar.MINUTE);
		time.second = now.get(Calendar.SECOND);
		time.data_format = 1;
		time.date_separator = 1;
		time.time_format = 1;
		return time;
	}

	/** Above 0 when the device took the time, 0 when there is no device. */
	public int SetSystemTimeInfo(TSystemTime time) {
		if (TextUtils.isEmpty(address))
			return 0;
		TSystemTime kept = new TSystemTime();
		copy(time, kept);
		clocks.put(address + ":" + port, kept);
		return 1;
	}

	private static void copy(TSystemTime from, TSystemTime to) {
		to.year = from.year;
		to.month = from.month;
		to.day = from.day;
		to.hour = from.hour;
		to.minute = from.minute;
		to.second = from.second;
		to.data_format = from.data_format;
		to.date_separator = from.date_separator;
		to.time_format = from.time_format;
	}
}
