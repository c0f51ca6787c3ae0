/*
 * Drives the AcTimeSet screen against the DvrSettingCore stub. Opening the screen reads the clock
 * off the main thread, the pickers change the shown date and time, and the confirm button saves
 * them. A new screen for the same address and port then shows the saved values. A device with no
 * address closes the screen with a no-data message, and a save the core rejects leaves the screen
 * open.
 */
package com.TormeNo;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.TormeNo.Settings.AcTimeSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class TimeSetTest extends AppTest {

	/**
	 * Opens the screen for a device at the given address, waits for the background read, then runs
	 * the main-thread work it queued.
	 */
	AcTimeSet clock(String address) throws InterruptedException {
		Intent intent = new Intent().putExtra("info", device("Gate", address, "34567", 8, false));
		AcTimeSet screen = start(AcTimeSet.class, intent);
		Thread.sleep(200); // the device is read off the main thread
		idle();
		return screen;
	}

	@Test
	public void readsTheDeviceClockAndSavesANewDateAndTime() throws Exception {
		AcTimeSet s = clock("127.0.0.1");
		Calendar now = Calendar.getInstance();
		// With nothing saved, the stub gives this machine's time. The month is shown one-based and
		// unpadded, so 2 January 2025 reads as 2025-1-2.
		assertEquals(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH),
				text(s, R.id.TimesetSystemDate));

		s.findViewById(R.id.TimesetSystemDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2025, 0, 2);
		date.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2025-1-2", text(s, R.id.TimesetSystemDate));
		s.findViewById(R.id.TimesetSystemTime).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 5);
		time.getButton(Dialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("07:05:00", text(s, R.id.TimesetSystemTime));
		((Spinner) s.findViewById(R.id.spDateFormat)).setSelection(2);
		((Spinner) s.findViewById(R.id.spTimeFormat)).setSelection(1);

		s.findViewById(R.id.timesure).performClick();
		Thread.sleep(200);
		idle();
		assertEquals(s.getString(R.string.ethernetSuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());

		StreamData.mDvrSettingCore = null;
		AcTimeSet again = clock("127.0.0.1");
		assertEquals("2025-1-2", text(again, R.id.TimesetSystemDate));
		// A time read back from the device is shown unpadded, unlike the picked 07:05:00.
		assertEquals("7:5:0", text(again, R.id.TimesetSystemTime));
		assertEquals(2, ((Spinner) again.findViewById(R.id.spDateFormat)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) again.findViewById(R.id.spDateBe)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) again.findViewById(R.id.spTimeFormat)).getSelectedItemPosition());
		again.findViewById(R.id.timeBack).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void noAnswerClosesWithNoDataAndAFailedSaveStaysOpen() throws Exception {
		// An empty address makes the stub return no clock at all.
		AcTimeSet s = clock("");
		assertEquals(s.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());

		StreamData.mDvrSettingCore = null;
		AcTimeSet t = clock("127.0.0.1");
		StreamData.mDvrSettingCore.InitParam("", 0, "", "", 0); // the device is gone
		// With the address emptied, the stub's save returns 0.
		t.findViewById(R.id.timesure).performClick();
		Thread.sleep(200);
		idle();
		assertEquals(t.getString(R.string.ethernetFail), ShadowToast.getTextOfLatestToast());
		assertFalse(t.isFinishing());
	}
}
