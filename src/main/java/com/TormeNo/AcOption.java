/*
 * Edits the saved OptionInfo. onCreate reads it through Option and maps each value onto a widget,
 * and the save button builds a fresh OptionInfo from the widgets, stores it and finishes. For two
 * fields the spinner position and the stored value differ, so the mappings in the two methods must
 * stay in step.
 */
package com.TormeNo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

/**
 * The settings screen: stream type, sound, split, alarm sound and its type. Save keeps them
 * through Option and closes.
 */
public class AcOption extends Activity implements View.OnClickListener {
	/**
	 * Maps split spinner positions to screen counts: position 1 stands for 9 screens.
	 */
	private static final int[] SPLITS = { 4, 9, 16 };
	private Spinner spStreamType, spSplit, spAlarmType;
	private CheckBox cbAudio, cbAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_option);
		spStreamType = (Spinner) findViewById(R.id.spStreamType);
		spSplit = (Spinner) findViewById(R.id.spSplit);
		spAlarmType = (Spinner) findViewById(R.id.spAlarmType);
		cbAudio = (CheckBox) findViewById(R.id.cbAudio);
		cbAlarm = (CheckBox) findViewById(R.id.cbAlarm);
		findViewById(R.id.btnOptionSave).setOnClickListener(this);

		OptionInfo info = Option.Read(this);
		spStreamType.setSelection(info.StreamType);
		for (int i = 0; i < SPLITS.length; i++) {
			// A stored count not in SPLITS selects nothing here, leaving the spinner on its first
			// entry.
			if (SPLITS[i] == info.nScreen)
				spSplit.setSelection(i);
		}
		// AlarmType is 1-based and the spinner is 0-based, so type 2 is position 1, and saving
		// adds the 1 back.
		spAlarmType.setSelection(info.AlarmType - 1);
		cbAudio.setChecked(info.IsAudio);
		cbAlarm.setChecked(info.IsAlarm);
	}

	@Override
	public void onClick(View v) {
		OptionInfo info = new OptionInfo();
		info.StreamType = spStreamType.getSelectedItemPosition();
		info.nScreen = SPLITS[spSplit.getSelectedItemPosition()];
		info.AlarmType = spAlarmType.getSelectedItemPosition() + 1;
		info.IsAudio = cbAudio.isChecked();
		info.IsAlarm = cbAlarm.isChecked();
		Option.Save(this, info);
		finish();
	}
}
