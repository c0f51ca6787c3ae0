/*
 * Parses the XML that SaveRecord writes back into DeviceInfo records. It makes one record per
 * record start tag found anywhere in the file and skips every other event. It builds each record
 * from named attributes, so attribute order in the file does not matter.
 */
package com.TormeNo.Device;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the records that SaveRecord wrote, in file order. A missing, empty or broken file gives
 * the records read before the fault, so at worst an empty list.
 */
public class ReadRecord {

	public static List<DeviceInfo> readRecord(String path) {
		ArrayList<DeviceInfo> list = new ArrayList<DeviceInfo>();
		File file = new File(path);
		// A missing or zero-length file returns the empty list without starting the parser.
		if (!file.exists() || file.length() == 0)
			return list;
		try (InputStream in = new FileInputStream(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event != XmlPullParser.START_TAG
						|| !SaveRecord.RECORD.equals(parser.getName()))
					continue;
				// Values are read by name in FIELDS order, so v[0] to v[7] line up with the
				// constructor's parameters. An absent attribute is null, and a null isNAT parses
				// to false.
				String[] v = new String[SaveRecord.FIELDS.length];
				for (int i = 0; i < v.length; i++)
					v[i] = parser.getAttributeValue(null, SaveRecord.FIELDS[i]);
				list.add(new DeviceInfo(list.size(), v[0], v[1], v[2], v[3],
						v[4], v[5], v[6], Boolean.parseBoolean(v[7])));
			}
		} catch (IOException | XmlPullParserException e) {
			// The stream is closed by try-with-resources whether or not parsing failed.
			e.printStackTrace();
		}
		return list;
	}
}
