/*
 * Global mutable state that every screen reads and writes through static fields. The static block
 * runs on first use: it creates the app folder and loads the device list. From then on DeviceList
 * is never null, because readRecord always returns a list.
 */
package com.TormeNo;

import android.content.Context;
import android.os.Environment;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.Device.ReadRecord;
import com.Player.Core.DvrSettingCore;

import java.io.File;
import java.util.ArrayList;

/**
 * The state the screens share: the record files, the saved devices, the device picked in the
 * device list, and the stream settings of the live view.
 */
public class StreamData {
	/** 程序文件夹，在外部存储上 */
	public static String AppFolder = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/TormeNo/";
	public static String DeviceXmlname = AppFolder + "device.xml"; // 设备列表
	public static String HistoryXmlname = AppFolder + "history.xml"; // 上次播放的16个画面
	public static String ServicePlaybackXml = AppFolder + "playlast.xml"; // 播放列表

	/**
	 * Loaded by the static block and replaced whenever AcDeviceList rereads the file; screens
	 * otherwise add to it and read it in place.
	 */
	public static ArrayList<DeviceInfo> DeviceList;
	public static ArrayList<DeviceInfo> PlayHistory = new ArrayList<DeviceInfo>();
	public static ArrayList<DeviceInfo> ServicePlay = new ArrayList<DeviceInfo>();
	public static ArrayList<DeviceInfo> myHistoryRecList = new ArrayList<DeviceInfo>();
	/** DeviceList 需要从 DeviceXmlname 重新读取 */
	public static boolean IsRfreshDeviceList = false;

	// 设备列表中选中的设备
	public static String ADDRESS = "";
	public static String PORT = "";
	public static String USERID = "";
	public static String PASSWORD = "";
	public static String SHOWNAME = "";
	public static String MaxChannel = "0";
	public static boolean ISNAT = false;
	/**
	 * Reset to 0 by every pick in AcDeviceList.
	 */
	public static int CurrentChannel = 0;
	public static int getChannel = -1;

	public static int StreamParserType = 4;
	public static int MediaStreamType = 0;
	/**
	 * The live view's status bar starts as "v" followed by this value, e.g. "v1.0".
	 */
	public static String versionName = "1.0"; // android:versionName in the manifest
	public static Context mContext;
	/**
	 * AcDeviceList clears this before it opens a device's clock.
	 */
	public static DvrSettingCore mDvrSettingCore;

	static {
		new File(AppFolder).mkdirs();
		// The cast holds because readRecord builds an ArrayList.
		DeviceList = (ArrayList<DeviceInfo>) ReadRecord.readRecord(DeviceXmlname);
	}
}
