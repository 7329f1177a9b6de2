/*
 * Launch activity that sets the screen orientation and initializes the NdCommplatform SDK with the
 * app id and key from Constant. When initialization reports flag 0 it opens DXpaohuzi; for any
 * other flag it shows a retry toast. It finishes itself in both cases.
 */
package com.nd.complatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.lanvira.dxphz.nd91.DXpaohuzi;

public class StartActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initSDK();
	}
	
	/**
	 * 初始化91 SDK，成功后进入游戏主界面
	 */
	private void initSDK() {
		
		// 设置屏幕方向
        NdCommplatform.getInstance().ndSetScreenOrientation(0);
		
		// 初始化监听器
		OnInitCompleteListener mOnInitCompleteListener = new OnInitCompleteListener(){
			// Only flag 0 opens the game, and finishing afterwards removes this screen from the
			// back stack so that Back from the game does not return here.
			@Override
			protected void onComplete(int ndFlag) {
				switch (ndFlag) {
				case 0:
					Intent intent = new Intent(StartActivity.this, DXpaohuzi.class);
					startActivity(intent);
					finish();
					break;
				default:
					Toast.makeText(StartActivity.this, "初始化失败，请稍后重试", Toast.LENGTH_LONG).show();
					finish();
					break;
				}
			}
		};
		
		// 填写应用信息
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(this);
		appInfo.setAppId(Constant.appID_91Bean);
		appInfo.setAppKey(Constant.appKEY_91Bean);
		appInfo.setNdVersionCheckStatus(0);

		// 开始初始化
		NdCommplatform.getInstance().ndInit(this, appInfo, mOnInitCompleteListener);
        
	}
}
