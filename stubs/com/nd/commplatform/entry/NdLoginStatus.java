// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
package com.nd.commplatform.entry;

public enum NdLoginStatus {
	NotLogin, GuestLogin, AccountLogin
}
