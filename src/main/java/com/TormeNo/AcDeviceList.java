/*
 * Lists the saved devices from StreamData.DeviceList, adds new ones from a form, and hands one
 * back to the screen that opened it. onCreate rereads the shared list from the device file only
 * when StreamData.IsRfreshDeviceList is set, then shows it. An add appends to the shared list,
 * rewrites the whole file and redraws the rows. A tap copies the chosen record into StreamData's
 * selected-device fields and finishes with RESULT_OK, so the caller reads the pick from StreamData
 * rather than from the result Intent. A long press passes the record to AcTimeSet as the
 * Serializable extra "info".
 */
package com.TormeNo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.Device.ReadRecord;
import com.TormeNo.Device.SaveRecord;
import com.TormeNo.Settings.AcTimeSet;

import java.util.ArrayList;

/**
 * The saved devices. A tap picks one for the live view's selected tile (RESULT_OK), a long press
 * opens its clock, and the form adds a device to StreamData.DeviceXmlname.
 */
public class AcDeviceList extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private ListView lvDevice;
	private EditText etName, etAddress, etPort, etUser, etPassword, etChannels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_devicelist);
		lvDevice = (ListView) findViewById(R.id.lvDevice);
		etName = (EditText) findViewById(R.id.etName);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etPort = (EditText) findViewById(R.id.etPort);
		etUser = (EditText) findViewById(R.id.etUser);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etChannels = (EditText) findViewById(R.id.etChannels);
		findViewById(R.id.btnAdd).setOnClickListener(this);
		lvDevice.setOnItemClickListener(this);
		lvDevice.setOnItemLongClickListener(this);

		// The flag is cleared right after the read, so the file is read once each time the flag is
		// raised; otherwise the list already in memory is shown as it is.
		if (StreamData.IsRfreshDeviceList) {
			StreamData.DeviceList = (ArrayList<DeviceInfo>) ReadRecord
					.readRecord(StreamData.DeviceXmlname);
			StreamData.IsRfreshDeviceList = false;
		}
		showList();
	}

	private void showList() {
		ArrayList<String> names = new ArrayList<String>();
		for (DeviceInfo info : StreamData.DeviceList)
			names.add(info.getSn() + " (" + info.getSe() + ")");
		lvDevice.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, names));
	}

	/**
	 * 添加设备. A device is reached directly when it has a dotted address and a port above 0, as
	 * AcTimeSet decides; otherwise through its serial (NAT).
	 */
	@Override
	public void onClick(View v) {
		String address = etAddress.getText().toString().trim();
		if (address.length() < 1) {
			Toast.makeText(this, R.string.no_address, Toast.LENGTH_SHORT).show();
			return;
		}
		String name = etName.getText().toString().trim();
		String port = number(etPort, 0);
		boolean isNAT = !(Integer.parseInt(port) > 0 && address.contains("."));
		// The new record's index is the current list size, its show name falls back to the
		// address, and its channel count defaults to 1.
		StreamData.DeviceList.add(new DeviceInfo(StreamData.DeviceList.size(),
				address, port, name.length() > 0 ? name : address, etUser
						.getText().toString(), etPassword.getText().toString(),
				number(etChannels, 1), "0", isNAT));
		// The whole list is written again, so after an add the file matches the in-memory list.
		SaveRecord.saveRecordXml(StreamData.DeviceXmlname, StreamData.DeviceList);
		showList();
	}

	/** The field's whole number, or def when it holds none. */
	private static String number(EditText et, int def) {
		try {
			// Trimming lets " 8 " parse; "", "abc" or a number beyond int range falls back to def.
			return String.valueOf(Integer.parseInt(et.getText().toString().trim()));
		} catch (NumberFormatException e) {
			return String.valueOf(def);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceInfo info = StreamData.DeviceList.get(position);
		StreamData.ADDRESS = info.Series;
		StreamData.PORT = info.Port;
		StreamData.USERID = info.UserName;
		StreamData.PASSWORD = info.Password;
		StreamData.SHOWNAME = info.ShowName;
		StreamData.MaxChannel = info.MaxChannel;
		StreamData.ISNAT = info.isNAT;
		// Every pick starts on channel 0, whatever channel the record last played.
		StreamData.CurrentChannel = 0;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 设备设置通道只连接一个设备，先清除上一个
		StreamData.mDvrSettingCore = null;
		Intent intent = new Intent(this, AcTimeSet.class);
		intent.putExtra("info", StreamData.DeviceList.get(position));
		startActivity(intent);
		// Returning true consumes the long press, so onItemClick does not also run and the screen
		// stays open.
		return true;
	}
}
