// 替身：友盟 SDK（其服务在友盟的服务器上，不在本项目中），只有项目调用的成员。
// 更新检查：不重建；没有服务器，所以没有新版本，update 只写一行 tag 为 "umeng" 的日志。
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	/**
	 * The flag is only logged here; nothing checks for Wi-Fi.
	 */
	private static boolean updateOnlyWifi = true;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		Log.i("umeng", "update: no newer version (onlyWifi=" + updateOnlyWifi + ")");
	}
}
