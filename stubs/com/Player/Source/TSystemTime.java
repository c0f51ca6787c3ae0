/*
 * Stand-in for the vendor player SDK's device clock record (the SDK is not served by any
 * registry). Written from its callers in this app.
 */
package com.Player.Source;

public class TSystemTime {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int second;
	/** the device's codes, from 1 */
	public int data_format;
	public int date_separator;
	public int time_format;
}
