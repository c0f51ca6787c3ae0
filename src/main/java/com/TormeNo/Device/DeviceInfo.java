/*
 * A serializable record of one device and the channel last used on it, with every number kept as a
 * string. Screens pass it as the extra "info", and ReadRecord/SaveRecord store lists of it using
 * the field order of SaveRecord.FIELDS.
 */
package com.TormeNo.Device;

import java.io.Serializable;

/**
 * One saved device record: a device and the channel a tile plays on it. It travels between
 * screens as the extra "info", and ReadRecord/SaveRecord keep lists of them in XML files.
 */
public class DeviceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String Series = ""; // 地址或序列号
	public String Port = "";
	public String ShowName = "";
	public String UserName = "";
	public String Password = "";
	public String MaxChannel = "0";
	/**
	 * Holds the channel as a zero-based decimal string; after channel button 3 the live view
	 * stores "2" here, as LiveViewTest checks.
	 */
	public String CurrentC = "0";
	public boolean isNAT = false;

	public DeviceInfo() {
	}

	/**
	 * @param index
	 *            the record's place in its list; the list order keeps it
	 */
	public DeviceInfo(int index, String series, String port, String showName,
			String userName, String password, String maxChannel,
			String currentC, boolean isNAT) {
		// Fields are assigned as given, with no parsing, so a null argument stays null and
		// SaveRecord then leaves that attribute out.
		Series = series;
		Port = port;
		ShowName = showName;
		UserName = userName;
		Password = password;
		MaxChannel = maxChannel;
		CurrentC = currentC;
		this.isNAT = isNAT;
	}

	public String getSe() {
		return Series;
	}

	public String getPt() {
		return Port;
	}

	public String getUn() {
		return UserName;
	}

	public String getPw() {
		return Password;
	}

	public String getSn() {
		return ShowName;
	}

	public String getMC() {
		return MaxChannel;
	}
}
