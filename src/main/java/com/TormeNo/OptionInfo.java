/*
 * Plain holder of the live view's settings; the field initializers are the defaults that
 * Option.Read falls back to.
 */
package com.TormeNo;

/**
 * The live view's settings, read and saved by Option.
 */
public class OptionInfo {
	public int StreamType = 0; // 0 主码流，1 子码流
	public boolean IsAudio = false;
	public int nScreen = 4; // 4、9、16 分屏
	public boolean IsAlarm = true; // 报警声音
	public int AlarmType = 1; // 1 响一次，2 循环
}
