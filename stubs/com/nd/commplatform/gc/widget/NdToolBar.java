// 替身：91 平台 SDK（登录、支付服务，不在本项目中），只有项目调用的成员。
// 工具条：Activity 窗口上一个纯色的小视图，上面写着 "91"。
package com.nd.commplatform.gc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NdToolBar {
	private TextView view;

	public static NdToolBar create(Context ctx, int place) {
		NdToolBar bar = new NdToolBar();
		bar.view = new TextView(ctx);
		bar.view.setText("91");
		bar.view.setTextColor(Color.WHITE);
		bar.view.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xC8));
		bar.view.setVisibility(View.GONE);
		((Activity) ctx).addContentView(bar.view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		return bar;
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	public void hide() {
		view.setVisibility(View.GONE);
	}

	public void recycle() {
		((ViewGroup) view.getParent()).removeView(view);
	}
}
