/*
 * Bridges native game code to the Android side: the native declarations are implemented in the
 * native library, and the static Java methods are the entry points native code calls back into.
 * Most callbacks post work to the UI thread of the current DXpaohuzi activity, which must be
 * running and must be a DXpaohuzi for the casts to succeed. Other helpers launch or download a
 * companion app, report device identity, operator and version, hash strings, build order numbers,
 * and send analytics events through the Umeng agents. Icon refreshing goes to the IconUpdate
 * singleton, and account key/value storage goes to NameRms.
 */
package com.lanvira.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.widget.Toast;

import com.lanvira.download.VersionUpdateAsyncTask;
import com.lanvira.dxphz.nd91.DXpaohuzi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DxJniHelper {

	public static native void send91Account(String sessionID);
	
	public static native void updateGoldValue(double gold);

	public static native void exitApp();
	
	public static native void changeKeFuIcon();
	
	// 本程序是被其他程序唤起，将用户信息传递到本程序，用来登录。本函数是程序入口函数
	public static native void otherStartThis(String username, String password);
	
	// 设置推广名称
	public static native void setSpreaderName(String spreaderName); 

	// 手机系统返回键
	public static void systemKeyBack() {
		// Native calls arrive off the UI thread, so each activity call is posted with
		// runOnUiThread and runs later; the method returns before the activity has acted.
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.systemKeyBack();
			}
		});
	}

	public static void start91Login() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.accountLogin();
			}
		});
	}

	public static void switch91Account() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.switch91Account();
			}
		});
	}

	public static void show91ToolBar() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.showToolBar();
			}
		});
	}

	public static void hiden91ToolBar() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.hidenToolBar();
			}
		});
	}

	/**
	 * The three ids are captured as finals so the posted Runnable can pass them unchanged to the
	 * activity's payment call.
	 */
	public static void start91SDKPay(final int orderID, final int userID, final int money) {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.to91SDKPay(orderID, userID, money);
			}
		});
	}

	public static void start91Exit() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.on91Exit();
			}
		});
	}
	
	
	/**
	 * Expects the target class wrapped in brackets, e.g. "[a.b.Main]" gives className a.b.Main and
	 * pkgName a.b. It launches that activity only if it appears among installed launcher
	 * activities. The user name and password are passed along with the name of this app's own
	 * entry activity.
	 */
	public static int startOtherApp(String mainActivityClassName,
			String username, String password) {

		boolean isStart = false;
		int ret = 0;
		Log.d("mainActivityClassName = ", "mainActivityClassName = "
				+ mainActivityClassName);
		Log.d("username = ", "username = " + username);

		String className = mainActivityClassName.substring(mainActivityClassName
				.indexOf("[") + 1, mainActivityClassName.indexOf("]"));

		String pkgName = className.substring(0, className.lastIndexOf("."));

		/*
		 * 看是否安装过这个应用
		 */
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> mAllApps = DXpaohuzi.getCurActivity().getPackageManager()
				.queryIntentActivities(mainIntent, 0);

		// Matches on the full activity class name, so a package that is installed but exposes a
		// different launcher class counts as absent.
		int mAllAppsLen = mAllApps.size();
		for (int i = 0; i < mAllAppsLen; i++) {
			if (mAllApps.get(i).activityInfo.name.equals(className)) {
				isStart = true;
				break;
			}
		}

		/*
		 * 已经安装过此应用
		 */
		if (isStart) {
			ret = 1;
			Log.d("启动成功 ", "启动成功" + className);
			Intent intent = new Intent();
			intent.putExtra("username", username);
			intent.putExtra("password", password);
			intent.putExtra("classname", DXpaohuzi.getCurActivity()
					.getPackageName() + ".DXpaohuzi");

			ComponentName componentName = new ComponentName(pkgName, className);
			intent.setComponent(componentName);
			DXpaohuzi.getCurActivity().startActivity(intent);

			// The process ends right after the launch is requested, so a caller only ever receives
			// 0, which means no matching app was found.
			System.exit(0);
		}

		return ret;
	}
	
	/* 服务器版本高于本地版本时下载新版本 */
	public static void downLoadApp(String version , String mainActivity) {
		// Both versions are parsed as decimals and compared numerically, e.g. server "1.5" against
		// local "1.2" starts a download, while equal or lower server values do nothing. Text that
		// is not a number throws NumberFormatException.
		String myVersion = getVision();
		double serverVersion = Double.parseDouble(version);
		double localVersion = Double.parseDouble(myVersion);
		if (!(serverVersion <= localVersion)){ 
            downLoadOtherApp(mainActivity);
        }
	}

	public static void downLoadOtherApp(String mainActivity) {
		// The download URL is the text between the first "[" and the first "]"; without both
		// brackets substring throws.
		final String url = mainActivity.substring(mainActivity.indexOf("[") + 1,
				mainActivity.indexOf("]"));

		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				VersionUpdateAsyncTask update = new VersionUpdateAsyncTask(url);
				update.execute(0);
			}
		});
	}
	
	public static String getDownloadSize(String mainActivity) {
		final String url = mainActivity.substring(mainActivity.indexOf("[") + 1,
				mainActivity.indexOf("]"));
        // Uses the same bracket extraction as downLoadOtherApp, so both must receive the same
        // string format.
        return VersionUpdateAsyncTask.getDownLoadSize(url);
	}
	
	
	public static String getIconPath() {
		return IconUpdate.getInstance().getDirPath();
	}
	
	
	public static void updateIcon(int version , int gamekind , String urlPath) {
		IconUpdate.getInstance().updateIcon(version, gamekind, urlPath);
	}
	
	
	public static int isEndUpdateIcon() {
		// Converted to 1 or 0 for the native side. A result of 1 also makes IconUpdate rewrite its
		// version file.
		return IconUpdate.getInstance().isEndUpdateIcon() ? 1 : 0;
	}
	
	
	
	// 获取IMEI
	public static String getEMEI() {
		// Falls back from IMEI to MAC address to a fixed placeholder. The "m" prefix is added in
		// every case, so callers always get a non-empty id.
		String imei = SystemInfor.getDeviceIMEI();
		if (imei == null) {
			imei = SystemInfor.getMac();
			if (imei == null) {
				imei = "noDeviceNum";
			}
		}
		Log.i("CC--all--Java", imei);
		return ("m" + imei);
	}
	

	public static String getVision() {
		// Stays "1.0" if the package lookup throws. downLoadApp parses this value as a double, so
		// a non-numeric versionName would break that comparison.
		String version = "1.0";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = DXpaohuzi.getCurActivity()
					.getPackageManager();
			// getPackageName()是你当前类的包名
			PackageInfo packInfo = packageManager.getPackageInfo(DXpaohuzi
					.getCurActivity().getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return version;	
	}


	
	public static void UMFeedBack() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				DXpaohuzi curAc = (DXpaohuzi) DXpaohuzi.getCurActivity();
				curAc.UMFeedBack();
			}
		});
	}
	
	public static void openHttpWeb(String dpUrl) {
		MyTools.openHttpWeb(dpUrl);
	}
	
	public static void directRecharge(final int userId , final int yuan , final int mode) {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Sends a text to a fixed number whose body is "a" followed by the user id only.
				// The toast is shown right after sendTextMessage returns, because no sent or
				// delivery intents are supplied to confirm the result.
				SmsManager smsManager = SmsManager.getDefault();//获得短信对象
				String num = "1060000000";
				String msgStr = "a"+userId;
				//调用发送短信方法,第一个参数:电话号码;第二个参数:短信服务中心号码，一般都有默认的服务中心号码;第三个参数:短信内容
				smsManager.sendTextMessage(num, null, msgStr , null, null);
				//Toast提醒:发送完毕
				Toast.makeText(DXpaohuzi.getCurActivity(), "恭喜您短信发送成功，请注意查看相关回馈信息。",Toast.LENGTH_LONG).show();
			}
		});
	}
	
	public static void recharge(final int userId , final int yuan , final int mode) {
	}


	public static void onUMengUpdateCreat() {
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
			public void run() {
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.update(DXpaohuzi.getCurActivity());
			}
		});
	}
	
	public static void onUMengCreat(Activity act) {
		MobclickAgent.updateOnlineConfig(act);
	}

	public static void onUMengResume(Activity act) {
		MobclickAgent.onResume(act);
	}
	
	public static void onUMengPause(Activity act) {
		MobclickAgent.onPause(act);
	}
	
	public static int getYunYingShang()
	{
		// getSimOperator returns the SIM's MCC+MNC code, which MyTools maps to an int carrier
		// code.
		TelephonyManager telManager=(TelephonyManager)DXpaohuzi.getCurActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String operator=telManager.getSimOperator();
		return MyTools.getYunYingShang(operator);
	}
	
	public static int isWithType(final String imsi , final int type) {
		return MyTools.isWithType(imsi, type)?1:0;
	}
	
	public static String getOutTradeNo() {
		// The 14-digit timestamp plus the digits of a non-negative random int are cut to 20
		// characters. This keeps the first six characters of the random part, which needs at least
		// six digits to avoid StringIndexOutOfBoundsException.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + Math.abs(r.nextInt());
        return key.substring(0, 20);
	}
	
	
	
	
	public static String md5(final String buf) {
		String md5Str = null;
		try {
			StringBuffer sb = new StringBuffer();
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.update(buf.getBytes());
			byte b[] = m.digest();
			int i;
			for (int offset = 0; offset < b.length; offset++) {
				// Digest bytes are signed, so negatives are shifted into 0–255 (e.g. -1 becomes
				// 255, written "ff"), and values under 16 get a leading "0" (10 becomes "0a"). The
				// result is 32 hex characters.
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					sb.append("0");
				sb.append(Integer.toHexString(i));
			}
			md5Str = sb.toString();
		} catch (Exception e) {
            e.printStackTrace();
		}
		// null if MD5 is unavailable. buf.getBytes uses the platform default charset.
		return md5Str;		
	}

	
	// 获取账户
	public static String getStringForKeyByAcount(String key) {
		return NameRms.getInstance().getStringForKey(key);
	}
	
	// 设置账户
	public static void setStringForKeyByAcount(String key , String value) {
		NameRms.getInstance().setStringForKey(key, value);
	}
	
	public static void clearAllRmsByAcount() {
		NameRms.getInstance().clearAll();
	}
	
	
}
