/*
 * Shared start-up for the tests: clears the IconUpdate singleton by reflection, runs DXpaohuzi
 * through the whole Robolectric setup lifecycle, then polls until the activity has rebuilt that
 * singleton. told() turns the "game" log tag into the list of calls the game received.
 */
package dxpaohuzi;

import android.content.Intent;

import com.lanvira.dxphz.nd91.DXpaohuzi;
import com.lanvira.util.IconUpdate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** 测试的公共部分：像 Android 一样启动游戏界面，读出游戏（libgame 替身）收到的调用。 */
final class Game {

	/** 启动 DXpaohuzi，并等它在后台建好 IconUpdate（单例，每次启动重建，如同新进程）。 */
	static ActivityController<DXpaohuzi> start(Intent intent) throws Exception {
		Field field = IconUpdate.class.getDeclaredField("icon_update");
		field.setAccessible(true);
		field.set(null, null);
		ActivityController<DXpaohuzi> controller = Robolectric.buildActivity(DXpaohuzi.class, intent).setup();
		// Up to 500 × 10 ms, about 5 s; returns anyway if the singleton is still null.
		for (int i = 0; i < 500 && field.get(null) == null; i++) {
			Thread.sleep(10);
		}
		return controller;
	}

	static DXpaohuzi start() throws Exception {
		return start(null).get();
	}

	/** 游戏收到的调用，如 "setSpreaderName(PHZ0101)" */
	static List<String> told() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
			calls.add(item.msg);
		}
		return calls;
	}
}
