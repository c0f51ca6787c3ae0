/*
 * Stand-in for the vendor player SDK's date and time record (the SDK is not served by any
 * registry). Written from its callers in this app.
 */
package com.Player.Source;

public class Date_Time {
	public short year;
	public short month;
	public byte day;
	public byte hour;
	public byte minute;
	public byte second;
}
