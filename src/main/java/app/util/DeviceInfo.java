/*
 * Returns the device model name and the Android release version string from Build.
 */
package app.util;

import android.os.Build;

public class DeviceInfo {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

}
