// 替身：cocos2d-x 引擎的 Cocos2dxActivity（引擎不在本项目中）。只有项目用到的部分：生命周期、按键、返回键来自 Activity；
// getContext() 返回最后创建的 Activity。没有 GL 视图，也没有渲染器。
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
