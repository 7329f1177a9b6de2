/*
 * Tests the launch path: StartActivity initializes the SDK, then either starts DXpaohuzi and
 * finishes, or on a failed init shows a toast, starts nothing and finishes.
 */
package dxpaohuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvira.dxphz.nd91.DXpaohuzi;
import com.nd.commplatform.NdCommplatform;
import com.nd.complatform.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 程序的启动：StartActivity 初始化91 SDK，然后打开游戏界面。 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launchInitsSdkAndOpensGame() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(DXpaohuzi.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		// The intent StartActivity produced is the one Game.start launches, just as a real launch
		// would pass it on.
		DXpaohuzi game = Game.start(next).get();
		assertSame(game, DXpaohuzi.getCurActivity());
		assertTrue(Game.told().contains("setSpreaderName(PHZ0101)"));
	}

	@Test
	public void failedInitTellsAndFinishes() {
		// Primes one failing init; the next init goes back to 0, so other tests start normally.
		NdCommplatform.getInstance().answerNextInit(-1);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNull(shadowOf(start).getNextStartedActivity());
		assertEquals("初始化失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(start.isFinishing());
	}
}
