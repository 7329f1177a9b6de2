// 替身：友盟 SDK（其服务在友盟的服务器上，不在本项目中），只有项目调用的成员。
package com.umeng.fb.model;

public class Reply {
	public final String content;

	public Reply(String content) {
		this.content = content;
	}
}
