// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
// 初始化立即以 0 完成（测试自己的调用可给出失败标志）；登录页无人操作时取消(-12)；支付默认取消(-18004，未付款)，只有测试自己的调用可改为成功。
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;

public class NdCommplatform {
	private static NdCommplatform instance = new NdCommplatform();
	private NdLoginStatus loginStatus = NdLoginStatus.NotLogin;
	private String loginUin = "";
	private int nextLoginCode = -12;
	private NdLoginStatus nextLoginStatus = NdLoginStatus.NotLogin;
	private String nextLoginUin = "";
	private boolean nextPayPaid = false;
	private int nextInitFlag = 0;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndSetScreenOrientation(int orientation) {
	}

	/** 测试用：下一次初始化的结果标志 */
	public void answerNextInit(int flag) {
		nextInitFlag = flag;
	}

	public void ndInit(Activity activity, NdAppInfo appInfo, OnInitCompleteListener listener) {
		int flag = nextInitFlag;
		nextInitFlag = 0;
		listener.onComplete(flag);
	}

	/** 测试用：下一次登录页的结果 */
	public void answerNextLogin(int code, NdLoginStatus status, String uin) {
		nextLoginCode = code;
		nextLoginStatus = status;
		nextLoginUin = uin;
	}

	public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (nextLoginCode == 0) {
			loginStatus = nextLoginStatus;
			loginUin = nextLoginUin;
		}
		int code = nextLoginCode;
		answerNextLogin(-12, NdLoginStatus.NotLogin, "");
		listener.finishLoginProcess(code);
	}

	public void ndLogout(int type, Context ctx) {
		loginStatus = NdLoginStatus.NotLogin;
		loginUin = "";
	}

	public NdLoginStatus ndGetLoginStatus() {
		return loginStatus;
	}

	public String getLoginUin() {
		return loginUin;
	}

	/** 测试用：下一次支付成功 */
	public void payNextPayment() {
		nextPayPaid = true;
	}

	public int ndUniPayAsyn(NdBuyInfo buyInfo, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
		if (buyInfo.getProductId() == null || buyInfo.getSerial() == null
				|| buyInfo.getProductPrice() <= 0 || buyInfo.getCount() <= 0) {
			return -1;
		}
		int code = nextPayPaid ? 0 : -18004;
		nextPayPaid = false;
		listener.finishPayProcess(code);
		return 0;
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		listener.onComplete();
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		listener.onComplete();
	}
}
