// 替身：友盟 SDK（其服务在友盟的服务器上，不在本项目中），只有项目调用的成员。
// 统计：不重建，每次调用写一行 tag 为 "umeng" 的日志。（Maven 上的 analytics 6.x 没有 updateOnlineConfig。）
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void updateOnlineConfig(Context context) {
		Log.i("umeng", "updateOnlineConfig");
	}

	public static void onResume(Context context) {
		Log.i("umeng", "onResume");
	}

	public static void onPause(Context context) {
		Log.i("umeng", "onPause");
	}
}
