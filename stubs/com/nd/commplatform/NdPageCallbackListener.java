// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
package com.nd.commplatform;

import android.app.Activity;

public class NdPageCallbackListener {
	public abstract static class OnExitCompleteListener {
		public OnExitCompleteListener(Activity activity) {
		}

		public abstract void onComplete();
	}

	public abstract static class OnPauseCompleteListener {
		public OnPauseCompleteListener(Activity activity) {
		}

		public abstract void onComplete();
	}
}
