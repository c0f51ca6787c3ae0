/*
 * Stand-in for the vendor player SDK's alarm frame (the SDK is not served by any registry).
 * Written from its callers in this app: what a device reported last as an alarm.
 */
package com.Player.Source;

public class TAlarmFrame {
	/** the reporting device's address, null when no alarm waits */
	public String Address;
	public int Port;
	public int Channel;
	public int nAlarmType;
	public byte minute;
	public byte second;
}
