/*
 * Tests the device, account and utility calls the game makes through DxJniHelper. Robolectric
 * shadows set package resolution, device id, Wi-Fi MAC and SIM operator, and capture SMS, toasts
 * and started intents. Most tests start the game first, since these helpers go through the current
 * activity.
 */
package dxpaohuzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.lanvira.dxphz.nd91.DXpaohuzi;
import com.lanvira.util.DxJniHelper;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** 游戏通过 DxJniHelper 调用的设备、账户和工具功能。 */
@RunWith(RobolectricTestRunner.class)
public class DxJniHelperTest {

	@Test
	public void startOtherAppWhenInstalled() throws Exception {
		DXpaohuzi game = Game.start();
		// Returns 0 while no launcher activity resolves, as when the other app is not installed.
		assertEquals(0, DxJniHelper.startOtherApp("[com.other.Main]", "u", "p"));

		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.other";
		info.activityInfo.name = "com.other.Main";
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(launcher, info);
		// 启动后程序调用 System.exit(0)：这里拦下，测试继续
		System.setSecurityManager(new SecurityManager() {
			// Allows every permission so that only exit is blocked; the SecurityException thrown
			// on exit unwinds out of startOtherApp and is swallowed below.
			public void checkPermission(Permission perm) {}
			public void checkExit(int status) { throw new SecurityException("exit"); }
		});
		try {
			DxJniHelper.startOtherApp("[com.other.Main]", "u", "p");
		} catch (SecurityException e) {
		} finally {
			// Reset in finally so the custom manager never outlives this test.
			System.setSecurityManager(null);
		}
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals("com.other.Main", started.getComponent().getClassName());
		assertEquals("u", started.getStringExtra("username"));
		assertEquals("p", started.getStringExtra("password"));
		// These three extras are the ones DXpaohuzi reads in DXpaohuziTest.startedByAnotherGame.
		assertEquals("com.lanvira.dxphz.nd91.DXpaohuzi", started.getStringExtra("classname"));
	}

	@Test
	public void deviceIdFallsBackToMac() throws Exception {
		DXpaohuzi game = Game.start();
		// Granted so that getDeviceId does not throw SecurityException and fall through to null.
		shadowOf(game.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		// The id comes back with an m prefix.
		assertEquals("m860000000000001", DxJniHelper.getEMEI());

		shadowOf(tm).setDeviceId(null);
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// An empty MAC counts as missing, as SystemInfor.emptyToNull also treats it, so the fixed
		// noDeviceNum follows the prefix.
		shadowOf(wifi).setMacAddress("");
		WifiManager wm = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(wifi);
		assertEquals("mnoDeviceNum", DxJniHelper.getEMEI());
		shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
		assertEquals("maa:bb:cc:dd:ee:ff", DxJniHelper.getEMEI());
	}

	@Test
	public void versionIsManifestVersionName() throws Exception {
		Game.start();
		// Must equal the versionName declared in the test build's manifest.
		assertEquals("1.0", DxJniHelper.getVision());
	}

	@Test
	public void openWebPage() throws Exception {
		DXpaohuzi game = Game.start();
		DxJniHelper.openHttpWeb("http://example.com/a");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/a", intent.getDataString());
	}

	@Test
	public void directRechargeSendsSms() throws Exception {
		Game.start();
		DxJniHelper.directRecharge(42, 10, 1);
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1060000000", sms.getDestinationAddress());
		// The text is "a" followed by the first argument, 42.
		assertEquals("a42", sms.getText());
		assertEquals("恭喜您短信发送成功，请注意查看相关回馈信息。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void carrierAndImsiType() throws Exception {
		DXpaohuzi game = Game.start();
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// Each pair is a SIM operator and the expected carrier type; 31026 is outside the table
		// and gives 0.
		String[][] cases = { { "46000", "10086" }, { "46001", "10010" }, { "46003", "10000" }, { "31026", "0" } };
		for (String[] c : cases) {
			shadowOf(tm).setSimOperator(c[0]);
			// The operator code is the assertion message, naming the failing case.
			assertEquals(c[0], Integer.parseInt(c[1]), DxJniHelper.getYunYingShang());
		}
		assertEquals(1, DxJniHelper.isWithType("460021234567890", 10086));
		assertEquals(1, DxJniHelper.isWithType("460031234567890", 10000));
		// 46001 maps to 10010, not 10086, so the result is 0; an empty IMSI is under five
		// characters and also gives 0.
		assertEquals(0, DxJniHelper.isWithType("460011234567890", 10086));
		assertEquals(0, DxJniHelper.isWithType("", 10010));
	}

	@Test
	public void tradeNumberAndMd5() {
		String no = DxJniHelper.getOutTradeNo();
		// 20 characters, the first 8 being today's yyyyMMdd, which leaves 12 after the date.
		assertEquals(20, no.length());
		assertTrue(no.startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		// The standard MD5 test vector for "abc", as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DxJniHelper.md5("abc"));
	}

	@Test
	public void accountStoreKeepsAndClears() throws Exception {
		Game.start();
		DxJniHelper.setStringForKeyByAcount("name", "张三");
		assertEquals("张三", DxJniHelper.getStringForKeyByAcount("name"));
		DxJniHelper.clearAllRmsByAcount();
		// A cleared key reads back as "", the default MyTools.loadStringRMS supplies, not null.
		assertEquals("", DxJniHelper.getStringForKeyByAcount("name"));
	}
}
