/*
 * Tests for AcDeviceList. Adding through the form saves devices to the device file and lists them
 * again after a reload. A blank address is refused with a toast. A long press opens the device's
 * clock with the record attached and clears the setting core.
 */
package com.TormeNo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.Settings.AcTimeSet;
import com.Player.Core.DvrSettingCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DeviceListTest extends AppTest {

	/**
	 * Fills every form field, with a fixed user and password, then clicks add as a user would.
	 */
	static void add(AcDeviceList list, String name, String address, String port, String channels) {
		((EditText) list.findViewById(R.id.etName)).setText(name);
		((EditText) list.findViewById(R.id.etAddress)).setText(address);
		((EditText) list.findViewById(R.id.etPort)).setText(port);
		((EditText) list.findViewById(R.id.etUser)).setText("admin");
		((EditText) list.findViewById(R.id.etPassword)).setText("secret");
		((EditText) list.findViewById(R.id.etChannels)).setText(channels);
		list.findViewById(R.id.btnAdd).performClick();
	}

	static String row(ListView lv, int n) {
		// With simple_list_item_1 each row view is a TextView, so its text is the row label.
		return ((TextView) lv.getAdapter().getView(n, null, lv)).getText().toString();
	}

	@Test
	public void addedDevicesAreSavedAndListedAgainAfterARestart() {
		AcDeviceList list = start(AcDeviceList.class, null);
		add(list, "Gate", "127.0.0.1", "34567", "8");
		// With an empty name, port and channel count, the record takes its address as its name,
		// port "0", one channel, and NAT.
		add(list, "", "SERIAL42", "", "");
		ListView lv = (ListView) list.findViewById(R.id.lvDevice);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("SERIAL42 (SERIAL42)", row(lv, 1));

		// a new start reads the list from the file
		StreamData.DeviceList.clear();
		// Emptying the list and raising the refresh flag makes the next screen rebuild the list
		// from the file alone.
		StreamData.IsRfreshDeviceList = true;
		lv = (ListView) start(AcDeviceList.class, null).findViewById(R.id.lvDevice);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Gate (127.0.0.1)", row(lv, 0));
		DeviceInfo gate = StreamData.DeviceList.get(0), serial = StreamData.DeviceList.get(1);
		assertEquals("34567", gate.Port);
		assertEquals("8", gate.MaxChannel);
		assertEquals("secret", gate.Password);
		assertFalse(gate.isNAT);
		assertEquals("0", serial.Port);
		assertEquals("1", serial.MaxChannel);
		assertTrue(serial.isNAT);
	}

	@Test
	public void aDeviceNeedsAnAddress() {
		AcDeviceList list = start(AcDeviceList.class, null);
		// A blank address trims to empty, so nothing is added and nothing is saved.
		add(list, "Gate", " ", "34567", "8");
		assertEquals(list.getString(R.string.no_address), ShadowToast.getTextOfLatestToast());
		assertTrue(StreamData.DeviceList.isEmpty());
	}

	@Test
	public void aLongPressOpensTheDevicesClock() {
		StreamData.DeviceList.add(device("Gate", "127.0.0.1", "34567", 8, false));
		// A setting core left from before must be gone once the long press is handled.
		StreamData.mDvrSettingCore = new DvrSettingCore(null, 4);
		AcDeviceList list = start(AcDeviceList.class, null);
		ListView lv = (ListView) list.findViewById(R.id.lvDevice);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		Intent clock = shadowOf(list).getNextStartedActivity();
		assertEquals(AcTimeSet.class.getName(), clock.getComponent().getClassName());
		assertEquals("127.0.0.1", ((DeviceInfo) clock.getSerializableExtra("info")).Series);
		assertNull(StreamData.mDvrSettingCore);
		// Unlike a tap, a long press leaves the list open.
		assertFalse(list.isFinishing());
	}
}
