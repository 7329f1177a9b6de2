/*
 * Static helpers for private SharedPreferences reads and writes, opening a URL in a viewer, and
 * carrier checks. All but the two carrier checks reach the current game activity through
 * DXpaohuzi.getCurActivity(), so that activity must exist before they run; the carrier checks only
 * compare strings.
 */
package com.lanvira.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvira.dxphz.nd91.DXpaohuzi;

public class MyTools {

	// 读取RMS中保存的字符串，没有时返回""
	public static String loadStringRMS(String rmsName, String key) {
		return DXpaohuzi.getCurActivity().getSharedPreferences(rmsName, Context.MODE_PRIVATE).getString(key, "");
	}

	// 保存字符串到RMS
	public static void saveStringRMS(String rmsName, String key, String value) {
		// commit() writes to storage before returning, not in the background.
		DXpaohuzi.getCurActivity().getSharedPreferences(rmsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	// 打开网页
	public static void openHttpWeb(String url) {
		DXpaohuzi.getCurActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// 运营商代码（IMSI的前5位）对应的运营商type（10086移动、10010联通、10000电信），其它为0
	public static int getYunYingShang(String operator)
	{
		if(operator!=null)
		{
			if(operator.equals("46000")||operator.equals("46002")||operator.equals("46007"))
			{
				return 10086;
			}
			else if(operator.equals("46001"))
			{
				return 10010;
			}
			else if(operator.equals("46003"))
			{
				return 10000;
			}
		}
		return 0;
	}

	// IMSI是否属于运营商type
	public static boolean isWithType(String imsi, int type) {
		if (imsi == null || imsi.length() < 5) {
			return false;
		}
		// Only the first five characters count: "460021234567890" gives "46002", which is type
		// 10086; type 0 never matches.
		return type != 0 && getYunYingShang(imsi.substring(0, 5)) == type;
	}
}
