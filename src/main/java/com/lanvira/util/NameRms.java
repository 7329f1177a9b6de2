/*
 * Lazily created singleton that keeps account strings in one private preferences file, NameRms,
 * through MyTools; after clearAll empties that file, every key reads back as "".
 */
package com.lanvira.util;

import android.content.Context;

import com.lanvira.dxphz.nd91.DXpaohuzi;

public class NameRms {

	private static NameRms name_rms = null;
	private String rmsName = "NameRms";	// 账户信息的RMS名

	public static NameRms getInstance() {
		if (name_rms == null) {
			name_rms = new NameRms();
		}
		return name_rms;
	}

	public String getStringForKey(String key) {
		return MyTools.loadStringRMS(rmsName, key);
	}

	public void setStringForKey(String key, String value) {
		MyTools.saveStringRMS(rmsName, key, value);
	}

	// 清除全部账户信息
	public void clearAll() {
		DXpaohuzi.getCurActivity().getSharedPreferences(rmsName, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
