/*
 * Serializes DeviceInfo lists into the XML that ReadRecord parses. The element names and FIELDS
 * are shared with ReadRecord, so renaming or reordering them changes both sides.
 */
package com.TormeNo.Device;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes a list of records to a plain XML file, one &lt;record&gt; element each, in list order.
 * A null field is left out and reads back as null.
 */
public class SaveRecord {
	static final String ROOT = "records";
	static final String RECORD = "record";
	/**
	 * Attribute names, in the same order as the values array in saveRecordXml and as the
	 * DeviceInfo constructor arguments that ReadRecord fills from them.
	 */
	static final String[] FIELDS = { "Series", "Port", "ShowName", "UserName",
			"Password", "MaxChannel", "CurrentC", "isNAT" };

	public static void saveRecordXml(String path, List<DeviceInfo> list) {
		// Opening the stream truncates the file, so an IOException part way through leaves a
		// partial file; ReadRecord then keeps the records it parsed before the break.
		try (OutputStream out = new FileOutputStream(path)) {
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			// Passing true writes standalone="yes" in the XML declaration.
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, ROOT);
			for (DeviceInfo info : list) {
				String[] values = { info.Series, info.Port, info.ShowName,
						info.UserName, info.Password, info.MaxChannel,
						info.CurrentC, String.valueOf(info.isNAT) };
				serializer.startTag(null, RECORD);
				for (int i = 0; i < FIELDS.length; i++) {
					if (values[i] != null)
						serializer.attribute(null, FIELDS[i], values[i]);
				}
				serializer.endTag(null, RECORD);
			}
			serializer.endTag(null, ROOT);
			serializer.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
