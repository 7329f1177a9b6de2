package com.lanvira.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvira.dxphz.nd91.DXpaohuzi;

public class NameRms {

	private static NameRms name_rms = null;
	private String rmsName = "NameRms";	// 账户信息的RMS名

	public static NameRms getInstatnce() {
		if (name_rms == null) {
			name_rms = new NameRms();
		}
		return name_rms;
	}

	private SharedPreferences getRms() {
		return DXpaohuzi.getCurActivity().getSharedPreferences(rmsName, Context.MODE_PRIVATE);
	}

	public String getStringForKey(String key) {
		return getRms().getString(key, "");
	}

	public void setStringForKey(String key, String value) {
		getRms().edit().putString(key, value).commit();
	}

	// 清除全部账户信息
	public void clearAll() {
		getRms().edit().clear().commit();
	}
}
