package com.TormeNo;

/**
 * Where the player writes what it saves.
 */
public class Config {
	/** 录像文件夹 */
	public static String ReadyVideo = StreamData.AppFolder + "video/";
}
