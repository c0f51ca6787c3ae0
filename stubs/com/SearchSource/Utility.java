/*
 * Stand-in for the vendor SDK's utility class (the SDK is not served by any registry). Only the
 * call this app makes, done for real through Environment.
 */
package com.SearchSource;

import android.os.Environment;

public class Utility {

	public static boolean isSDCardAvaible() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
