// 替身：游戏的本地库 libgame（C++ 游戏，不在本项目中）。DxJniHelper 的六个 native 方法是游戏一侧，
// 这里每个调用只写一行 tag 为 "game" 的日志，记下调用和参数。在 robolectric.properties 中以 shadows= 注册。
package libgame;

import android.util.Log;

import com.lanvira.util.DxJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies in place of the native methods, so calls return without the game
 * library.
 */
@Implements(DxJniHelper.class)
public class ShadowDxJniHelper {

	@Implementation
	protected static void send91Account(String sessionID) {
		Log.i("game", "send91Account(" + sessionID + ")");
	}

	@Implementation
	protected static void updateGoldValue(double gold) {
		Log.i("game", "updateGoldValue(" + gold + ")");
	}

	@Implementation
	protected static void exitApp() {
		Log.i("game", "exitApp()");
	}

	@Implementation
	protected static void changeKeFuIcon() {
		Log.i("game", "changeKeFuIcon()");
	}

	@Implementation
	protected static void otherStartThis(String username, String password) {
		Log.i("game", "otherStartThis(" + username + ", " + password + ")");
	}

	@Implementation
	protected static void setSpreaderName(String spreaderName) {
		Log.i("game", "setSpreaderName(" + spreaderName + ")");
	}
}
