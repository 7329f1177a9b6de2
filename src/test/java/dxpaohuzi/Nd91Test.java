/*
 * Tests login, payment and exit through DxJniHelper against NdCommplatform, whose listeners are
 * called before the request returns, so each toast can be read right after the call. login()
 * primes one answer, runs the login and returns the latest toast.
 */
package dxpaohuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.lanvira.util.DxJniHelper;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdLoginStatus;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 游戏通过 DxJniHelper 调用的91 SDK：登录、支付、退出。 */
@RunWith(RobolectricTestRunner.class)
public class Nd91Test {
	private NdCommplatform nd = NdCommplatform.getInstance();

	private String login(int code, NdLoginStatus status) {
		nd.answerNextLogin(code, status, "777");
		DxJniHelper.start91Login();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginTipsForEachAnswer() throws Exception {
		Game.start();
		assertEquals("账号登录成功", login(0, NdLoginStatus.AccountLogin));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Index 1, because index 0 is the startup setSpreaderName call.
		assertEquals("send91Account(91_777)", Game.told().get(1));
		assertEquals("游客登录˙成功", login(0, NdLoginStatus.GuestLogin));
		assertEquals("取消账号登录", login(-12, NdLoginStatus.NotLogin));
		assertEquals("游客转正成功", login(-31, NdLoginStatus.NotLogin));
		assertEquals("登录失败，错误代码：-100", login(-100, NdLoginStatus.NotLogin));
		// Only the successful account login reported to the game; the other four answers added
		// nothing.
		assertEquals(2, Game.told().size());
	}

	@Test
	public void switchAccountLogsOutAndIn() throws Exception {
		Game.start();
		login(0, NdLoginStatus.AccountLogin);
		DxJniHelper.switch91Account();
		// Switching logs out, then logs in again; with no answer primed, that login is cancelled
		// with -12.
		assertEquals(NdLoginStatus.NotLogin, nd.ndGetLoginStatus());
		assertEquals("取消账号登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payUnpaidPaidAndWrongInput() throws Exception {
		Game.start();
		DxJniHelper.start91SDKPay(11, 22, 6);
		assertEquals("取消购买", ShadowToast.getTextOfLatestToast());
		// The unprimed answer, -18004, is shown as a cancelled purchase, and nothing reaches the
		// game beyond the startup call.
		assertEquals(1, Game.told().size());

		nd.payNextPayment();
		DxJniHelper.start91SDKPay(11, 22, 6);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// A count of 6 reaches the game as gold value 6.0.
		assertTrue(Game.told().contains("updateGoldValue(6.0)"));

		// A count of 0 fails NdCommplatform's input check, which returns -1 without calling the
		// listener, hence the wrong-input toast.
		DxJniHelper.start91SDKPay(12, 22, 0);
		assertEquals("您输入参数有错,无法提交购买请求", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitTellsGame() throws Exception {
		Game.start();
		DxJniHelper.start91Exit();
		assertTrue(Game.told().contains("exitApp()"));
	}
}
