/*
 * Reads device identifiers from the current activity's system services. An empty string becomes
 * null, and any exception is printed and turned into null, so callers get either a non-empty
 * string or null.
 */
package com.lanvira.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.lanvira.dxphz.nd91.DXpaohuzi;

public class SystemInfor {

	// 获取设备IMEI，没有时返回null
	public static String getDeviceIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) DXpaohuzi.getCurActivity().getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE, getDeviceId throws SecurityException, which lands in the
			// catch below.
			return emptyToNull(tm.getDeviceId());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 获取WIFI的MAC地址，没有时返回null
	public static String getMac() {
		try {
			WifiManager wm = (WifiManager) DXpaohuzi.getCurActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return emptyToNull(wm.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String emptyToNull(String str) {
		return (str == null || str.length() == 0) ? null : str;
	}
}
