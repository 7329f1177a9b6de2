// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
// 替身的初始化不读应用信息，所以这里不保存。
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public void setCtx(Context ctx) {}
	public void setAppId(int appId) {}
	public void setAppKey(String appKey) {}
	public void setNdVersionCheckStatus(int status) {}
}
