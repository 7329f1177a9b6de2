// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	private Context ctx;
	private int appId;
	private String appKey;
	private int versionCheckStatus;

	public void setCtx(Context ctx) { this.ctx = ctx; }
	public void setAppId(int appId) { this.appId = appId; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public void setNdVersionCheckStatus(int status) { this.versionCheckStatus = status; }
}
