/*
 * Robolectric tests of the game activity: each starts DXpaohuzi through Game.start and drives it
 * by lifecycle steps, key events or DxJniHelper calls. It then checks window flags, broadcasts,
 * toasts, started intents, volume and the calls logged under the "game" tag. The first-launch and
 * developer-reply tests start the game twice and rely on state that outlives one start.
 */
package dxpaohuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanvira.dxphz.nd91.DXpaohuzi;
import com.lanvira.dxphz.nd91.R;
import com.lanvira.util.DxJniHelper;
import com.nd.complatform.StartActivity;
import com.umeng.fb.ConversationActivity;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** 游戏界面 DXpaohuzi 的各项工作。 */
@RunWith(RobolectricTestRunner.class)
public class DXpaohuziTest {

	@Test
	public void startUpKeepsScreenOnAndPreparesGame() throws Exception {
		DXpaohuzi game = Game.start();
		// FLAG_KEEP_SCREEN_ON is one bit of the flags mask, so it is tested with & rather than
		// equality.
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Exactly one call: startup reports the spreader name and nothing else to the game.
		assertEquals(Collections.singletonList("setSpreaderName(PHZ0101)"), Game.told());
		// Icon files live in the private files directory, given with a trailing slash.
		assertEquals(game.getFilesDir().getPath() + "/", DxJniHelper.getIconPath());
	}

	@Test
	public void shortcutOnlyOnFirstLaunch() throws Exception {
		Game.start();
		// Started twice, yet the count below must be 1: only the first launch installs the
		// shortcut.
		Game.start();
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (intent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
				shortcuts.add(intent);
			}
		}
		assertEquals(1, shortcuts.size());
		Intent shortcut = shortcuts.get(0);
		assertEquals("DXpaohuzi", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertTrue(icon.resourceName.endsWith("drawable/icon"));
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The shortcut targets StartActivity, so launching from it runs SDK init before the game.
		assertEquals(StartActivity.class.getName(), target.getComponent().getClassName());
	}

	@Test
	public void startedByAnotherGame() throws Exception {
		Intent intent = new Intent().putExtra("username", "u1").putExtra("password", "p1").putExtra("classname", "a.B");
		Game.start(intent);
		assertEquals("a.B", DXpaohuzi.ogs_otherclassname);
		assertTrue(Game.told().contains("otherStartThis(u1, p1)"));

		// Cleared so that told() below sees only the second start's calls.
		ShadowLog.clear();
		// An empty password keeps the username but must skip otherStartThis.
		Game.start(intent.putExtra("password", ""));
		assertEquals("u1", DXpaohuzi.ogs_username);
		assertFalse(Game.told().toString().contains("otherStartThis"));
	}

	@Test
	public void developerReplyNotice() throws Exception {
		Game.start();
		assertNull(ShadowToast.getLatestToast());

		// Queued before the next start so that start's sync picks it up.
		Conversation.getDefault().addDevReply(new DevReply("您好"));
		DXpaohuzi game = Game.start();
		assertEquals(game.getString(R.string.umeng_fb_notification_ticker_text), ShadowToast.getTextOfLatestToast());
		// The log covers both starts, so a count of one also shows that the first start, with no
		// reply waiting, asked for nothing.
		assertEquals(1, Collections.frequency(Game.told(), "changeKeFuIcon()"));
	}

	@Test
	public void volumeKeysAdjustMusic() throws Exception {
		DXpaohuzi game = Game.start();
		AudioManager am = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 leaves room for one step each way.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Keys other than volume return false, leaving them to the system.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void pausePageOnlyAfterBackground() throws Exception {
		ActivityController<DXpaohuzi> controller = Game.start(null);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				controller.get().getPackageName(), 1, null);
		// Foreground importance for this package makes the app look in front while it cycles.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		controller.pause().stop().restart().start().resume();
		assertNull(ShadowToast.getLatestToast());

		// An empty process list makes the app look backgrounded, so this return shows the pause
		// page toast.
		shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		controller.pause().stop().restart().start().resume();
		assertEquals("退出暂停页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void systemBackFinishes() throws Exception {
		DXpaohuzi game = Game.start();
		DxJniHelper.systemKeyBack();
		assertTrue(game.isFinishing());
	}

	@Test
	public void toolBarShownHiddenRecycled() throws Exception {
		ActivityController<DXpaohuzi> controller = Game.start(null);
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		DxJniHelper.show91ToolBar();
		DxJniHelper.hiden91ToolBar();
		DxJniHelper.show91ToolBar();
		// One child after show, hide, show means the toolbar view was made once and reused.
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0).isShown());
		DxJniHelper.hiden91ToolBar();
		assertFalse(content.getChildAt(0).isShown());
		// Destroy must recycle the toolbar, taking its view out of content.
		controller.pause().stop().destroy();
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void feedbackScreen() throws Exception {
		DXpaohuzi game = Game.start();
		DxJniHelper.UMFeedBack();
		assertEquals(ConversationActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void umengCallsReachAgents() throws Exception {
		DXpaohuzi game = Game.start();
		DxJniHelper.onUMengCreat(game);
		DxJniHelper.onUMengResume(game);
		DxJniHelper.onUMengPause(game);
		DxJniHelper.onUMengUpdateCreat();
		// Each of the four calls should leave exactly one "umeng" log line.
		assertEquals(4, ShadowLog.getLogsForTag("umeng").size());
	}
}
