/*
 * Checks that records saved to the history XML file by SaveRecord come back from ReadRecord in the
 * same order with their values, and that a missing, empty or cut-off file reads as just the
 * complete records it holds.
 */
package com.TormeNo;

import static org.junit.Assert.*;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.Device.ReadRecord;
import com.TormeNo.Device.SaveRecord;

import org.junit.Test;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class RecordFilesTest extends AppTest {

	@Test
	public void everyRecordRoundTripsInOrderEmptyOnesToo() {
		List<DeviceInfo> list = new ArrayList<>();
		list.add(new DeviceInfo());
		// The angle brackets, ampersand and quotes make the round trip pass only if the name is
		// escaped on save and restored on read.
		list.add(device("Gate <1> & \"2\"", "127.0.0.1", "34567", 16, false));
		DeviceInfo picked = device("Shop", "SERIAL42", null, 4, true);
		picked.CurrentC = "3";
		list.add(picked);
		SaveRecord.saveRecordXml(StreamData.HistoryXmlname, list);

		List<DeviceInfo> read = ReadRecord.readRecord(StreamData.HistoryXmlname);
		assertEquals(3, read.size());
		assertEquals("", read.get(0).Series);
		assertEquals("0", read.get(0).CurrentC);
		assertEquals("Gate <1> & \"2\"", read.get(1).ShowName);
		assertEquals("34567", read.get(1).getPt());
		assertEquals("16", read.get(1).getMC());
		assertFalse(read.get(1).isNAT);
		// A null port must come back as null, not as an empty string.
		assertNull(read.get(2).Port);
		assertEquals("3", read.get(2).CurrentC);
		assertTrue(read.get(2).isNAT);
	}

	@Test
	public void aMissingEmptyOrBrokenFileReadsAsTheRecordsItHolds() throws Exception {
		assertTrue(ReadRecord.readRecord(StreamData.HistoryXmlname).isEmpty());
		new FileWriter(StreamData.HistoryXmlname).close();
		assertTrue(ReadRecord.readRecord(StreamData.HistoryXmlname).isEmpty());
		try (FileWriter w = new FileWriter(StreamData.HistoryXmlname)) {
			// The first record is closed and the second breaks off mid-attribute, so only the
			// first may come back.
			w.write("<records><record Series=\"A\" /><record Series=");
		}
		List<DeviceInfo> read = ReadRecord.readRecord(StreamData.HistoryXmlname);
		assertEquals(1, read.size());
		assertEquals("A", read.get(0).Series);
	}
}
