/*
 * Reads a device's clock and its date and time display formats through a shared settings core,
 * lets the user edit them, and writes them back. onCreate creates the shared core if none exists
 * yet, then a worker thread fetches the time and posts message 1 (loaded) or 2 (nothing returned)
 * to the handler. The handler fills the buttons and spinners and copies the values into StartTime.
 * The date and time pickers then update StartTime and the button text. Confirm copies StartTime
 * and the spinner positions into the fetched systemTime on another thread and posts 3 (saved) or 4
 * (failed).
 */
package com.TormeNo.Settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.R;
import com.TormeNo.StreamData;
import com.Player.Core.DvrSettingCore;
import com.Player.Source.Date_Time;
import com.Player.Source.TSystemTime;

public class AcTimeSet extends Activity implements View.OnClickListener {
	private Button sure, cancel, date, time;
	private TSystemTime systemTime;
	private Spinner spDateFormat, spDateBe, spTimeFormat;
	private DeviceInfo info;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_timeset);
		info = (DeviceInfo) this.getIntent().getSerializableExtra("info");
		// The core lives in StreamData and is reused, so it is built and given connection
		// parameters only when no earlier screen has done so.
		if (StreamData.mDvrSettingCore == null) {
			// Integer.valueOf throws NumberFormatException if the port text is not a number.
			int myport = Integer.valueOf(info.getPt());
			// direct IP connection when a port and a dotted address are given, otherwise P2P
			if (myport > 0 && info.getSe().contains(".")) {
				StreamData.mDvrSettingCore = new DvrSettingCore(this, 4);
			} else {
				StreamData.mDvrSettingCore = new DvrSettingCore(this, 11);
			}
			StreamData.mDvrSettingCore.InitParam(info.getSe(), myport,
					info.getUn(), info.getPw(), 0);
		}

		progressDialog = new ProgressDialog(AcTimeSet.this);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(R.string.wait_list);
		initComponent();
		progressDialog.show();

		Thread initDataThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives the worker thread a Looper, which some Android calls made on that thread
				// need; loop() is never called.
				Looper.prepare();
				if (StreamData.mDvrSettingCore != null) {

					systemTime = StreamData.mDvrSettingCore
							.GetSystemTimeInfo();
					if (systemTime != null) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			}
		});
		initDataThread.start();
	}

	public void initComponent() {
		sure = (Button) findViewById(R.id.timesure);
		cancel = (Button) findViewById(R.id.timeBack);
		date = (Button) findViewById(R.id.TimesetSystemDate);
		time = (Button) findViewById(R.id.TimesetSystemTime);

		sure.setOnClickListener(this);
		cancel.setOnClickListener(this);
		date.setOnClickListener(this);
		time.setOnClickListener(this);
		spDateFormat = (Spinner) findViewById(R.id.spDateFormat);
		spDateBe = (Spinner) findViewById(R.id.spDateBe);
		spTimeFormat = (Spinner) findViewById(R.id.spTimeFormat);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.timesure:

			progressDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					Looper.prepare();
					// systemTime is the object fetched at load, so confirm relies on message 1
					// having arrived; StartTime holds the loaded values or the ones picked since.
					systemTime.year = StartTime.year;
					systemTime.month = StartTime.month;
					systemTime.day = StartTime.day;
					systemTime.hour = StartTime.hour;
					systemTime.minute = StartTime.minute;
					systemTime.second = StartTime.second;
					// Spinner positions start at 0 and device codes start at 1, so position 2 is
					// sent as code 3; the handler's case 1 does the reverse mapping.
					systemTime.data_format = spDateFormat
							.getSelectedItemPosition() + 1;
					systemTime.date_separator = spDateBe
							.getSelectedItemPosition() + 1;
					systemTime.time_format = spTimeFormat
							.getSelectedItemPosition() + 1;
					System.out.println(spDateFormat.getSelectedItemPosition()
							+ ":" + spDateBe.getSelectedItemPosition() + ":"
							+ spTimeFormat.getSelectedItemPosition());
					int result = StreamData.mDvrSettingCore
							.SetSystemTimeInfo(systemTime);
					// Any result above 0 counts as success and closes the screen; otherwise
					// message 4 keeps it open so the user can retry.
					if (result > 0) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}
				}
			}).start();

			break;
		case R.id.timeBack:
			finish();
			break;
		case R.id.TimesetSystemDate:
			ShowDateDialog();
			break;
		case R.id.TimesetSystemTime:
			ShowTimeDialog();
			break;
		default:
			break;
		}

	}

	public void ShowTimeDialog() {
		// Parses the "hour:minute" prefix of the button text set by the handler or TimeCallBack;
		// for example "9:5:0" opens the picker at 9 and 5.
		String hour = time.getText().toString().split(":")[0];
		String minute = time.getText().toString().split(":")[1];
		TimePickerDialog TimePickerdialog = new TimePickerDialog(this,
				new TimeCallBack(), Integer.valueOf(hour),
				Integer.valueOf(minute), true);
		TimePickerdialog.show();
	}

	public void ShowDateDialog() {
		// The button text holds a 1-based month and DatePickerDialog wants it 0-based, so a month
		// of 3 opens at index 2.
		String year = date.getText().toString().split("-")[0];
		String month = date.getText().toString().split("-")[1];
		String day = date.getText().toString().split("-")[2];
		DatePickerDialog datePickerdialog = new DatePickerDialog(this,
				new DateCallBack(), Integer.valueOf(year),
				Integer.valueOf(month) - 1, Integer.valueOf(day));
		datePickerdialog.show();
	}

	/**
	 * 日期选择框回调函数
	 */
	public class DateCallBack implements DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
				int dayOfMonth) {
			System.out.println(year + ";;" + monthOfYear + "::" + dayOfMonth);
			// Adds 1 back to the picker's 0-based month and does no zero padding, which keeps the
			// text in the form ShowDateDialog splits on "-".
			String dateText = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
			StartTime.year = (short) year;
			StartTime.month = (short) (monthOfYear + 1);
			StartTime.day = (byte) dayOfMonth;
			date.setText(dateText);
		}
	}

	/**
	 * 时间选择框回调函数
	 */
	public class TimeCallBack implements TimePickerDialog.OnTimeSetListener {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			String timeText = null;
			// Seconds are always reset to 0, because the picker only chooses hours and minutes.
			StartTime.hour = (byte) hourOfDay;
			StartTime.minute = (byte) minute;
			StartTime.second = 0;
			// Pads the hour and the minute to two digits each, so 7 and 5 become "07:05:00".
			if (hourOfDay > 9) {
				if (minute > 9) {
					timeText = hourOfDay + ":" + minute + ":00";
				} else {
					timeText = hourOfDay + ":0" + minute + ":00";
				}
			} else {
				if (minute > 9) {
					timeText = "0" + hourOfDay + ":" + minute + ":00";
				} else {
					timeText = "0" + hourOfDay + ":0" + minute + ":00";
				}
			}
			time.setText(timeText);
		}
	}

	/**
	 * Holds the pending date and time that confirm copies into systemTime before it is sent.
	 */
	public Date_Time StartTime = new Date_Time();

	/**
	 * This Handler is created while the activity is constructed on the main thread, so its
	 * callback runs there and may touch views.
	 */
	public Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The dialog is dismissed first, so every message code, success or failure, ends the
			// wait.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				String dateText = systemTime.year + "-" + systemTime.month + "-"
						+ systemTime.day;
				// No padding here, so hour 9, minute 5 and second 0 show as "9:5:0".
				String timeText = systemTime.hour + ":" + systemTime.minute + ":"
						+ systemTime.second;
				System.out.println(dateText + ":" + timeText);
				StartTime.year = (short) systemTime.year;
				StartTime.month = (short) systemTime.month;
				StartTime.day = (byte) systemTime.day;
				StartTime.hour = (byte) systemTime.hour;
				StartTime.minute = (byte) systemTime.minute;
				StartTime.second = (byte) systemTime.second;
				date.setText(dateText);
				time.setText(timeText);
				// Maps device codes 1–3 to spinner positions 0–2; any other code leaves the
				// spinner as it was. Time format only maps codes 1 and 2.
				if (systemTime.data_format == 1) {
					spDateFormat.setSelection(0);
				} else if (systemTime.data_format == 2) {
					spDateFormat.setSelection(1);
				} else if (systemTime.data_format == 3) {
					spDateFormat.setSelection(2);
				}
				if (systemTime.date_separator == 1) {
					spDateBe.setSelection(0);
				} else if (systemTime.date_separator == 2) {
					spDateBe.setSelection(1);
				} else if (systemTime.date_separator == 3) {
					spDateBe.setSelection(2);
				}
				if (systemTime.time_format == 1) {
					spTimeFormat.setSelection(0);
				} else if (systemTime.time_format == 2) {
					spTimeFormat.setSelection(1);
				}
				break;
			case 2:
				Toast.makeText(AcTimeSet.this, R.string.noData, 300).show();
				finish();
				break;
			case 3:
				Toast.makeText(AcTimeSet.this, R.string.ethernetSuccess, 300)
						.show();
				finish();
				break;
			case 4:
				Toast.makeText(AcTimeSet.this, R.string.ethernetFail, 300)
						.show();
				break;
			default:
				break;
			}
			return false;
		}
	});
}
