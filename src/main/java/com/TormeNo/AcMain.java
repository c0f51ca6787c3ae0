/*
 * Main menu with two buttons: the device list button opens AcDeviceList, and every other click,
 * which can only come from the settings button, opens AcOption.
 */
package com.TormeNo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu: the device list and the settings.
 */
public class AcMain extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		findViewById(R.id.btnDeviceList).setOnClickListener(this);
		findViewById(R.id.btnOption).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnDeviceList)
			startActivity(new Intent(this, AcDeviceList.class));
		else
			startActivity(new Intent(this, AcOption.class));
	}
}
