/*
 * Main game activity on the Cocos2d-x base, which loads the native library and keeps itself in a
 * static field that other classes reach through getCurActivity. onCreate reads login extras passed
 * by another app, queues a one-time shortcut request to handleMessage, starts an IconUpdate thread
 * and syncs feedback replies. Other methods drive NdCommplatform login, logout, payment, toolbar
 * and exit, and report results through DxJniHelper. onStop and onResume share isAppForeground so
 * that the SDK pause page appears only after the app has really gone to the background.
 */
package com.lanvira.dxphz.nd91;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.nd.complatform.StartActivity;
import com.lanvira.util.DxJniHelper;
import com.lanvira.util.IconUpdate;
import com.lanvira.util.MyTools;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class DXpaohuzi extends Cocos2dxActivity implements Handler.Callback {
	/**
	 * Holds the most recently created instance from onCreate; getCurActivity returns it and
	 * VersionUpdateAsyncTask uses it for UI-thread work, so it is null before the first onCreate.
	 */
	private static Activity app;
	FeedbackAgent agent;
	final int INSTALL_SHORTCUT= 1;  //创建快捷方式
	// 91的变量
	private NdToolBar toolBar;
	private Activity ctx = null;
	private AudioManager am;
	private OnInitCompleteListener mOnInitCompleteListener;
	/** 其它游戏开始该游戏时，传进来的帐号、密码、返回类名 */
	public static String ogs_username = "";
	public static String ogs_password = "";
	public static String ogs_otherclassname = "";
	private ProgressDialog progressDialog;
	
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		ctx = this;
		keepScreenOn();										// 设置屏幕一直常亮
		
		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		// The three ogs fields are overwritten only when the launch carries a username extra, and
		// DxJniHelper.otherStartThis runs only when both username and password are non-empty.
		if (getIntent().getExtras()!=null) {
			if (getIntent().getExtras().getString("username")!=null) {
				ogs_username = getIntent().getExtras().getString("username");
				ogs_password = getIntent().getExtras().getString("password");
				ogs_otherclassname = getIntent().getExtras().getString("classname");
				
				if (!ogs_username.equals("") && !ogs_password.equals("")) {
					DxJniHelper.otherStartThis(ogs_username, ogs_password);
				}
				
			}
		}

		// Sending through a Handler on this thread defers the shortcut work until after onCreate
		// returns; handleMessage receives it.
		new Handler(this).sendEmptyMessage(INSTALL_SHORTCUT);//创建桌面快捷方式
		
		initUpdataFileSys();
		
		DxJniHelper.setSpreaderName("PHZ0101");
		agent = new FeedbackAgent(this);
		
		// When a sync returns at least one developer reply, shows a toast and calls
		// DxJniHelper.changeKeFuIcon; a null or empty list does nothing.
		agent.getDefaultConversation().sync(new Conversation.SyncListener() {
			
			@Override
			public void onSendUserReply(List<Reply> arg0) {}
			
			@Override
			public void onReceiveDevReply(List<DevReply> arg0) {
				if (arg0 != null && arg0.size() > 0) {
					Toast.makeText(DXpaohuzi.getCurActivity(),
							DXpaohuzi.getCurActivity().getString(R.string.umeng_fb_notification_ticker_text),
							Toast.LENGTH_LONG).show();
					DxJniHelper.changeKeFuIcon();
				}
			}
		});
	}
	
	/** ND91 SDK 退出游戏 */
	public void on91Exit() {

		// DxJniHelper.exitApp runs only after the SDK exit page reports completion.
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(this) {
			@Override
			public void onComplete() {
				
				DxJniHelper.exitApp();
			}
		});
	}

	/**
	 * Shows a blocking loading dialog that finishLoginProcess removes before it turns the result
	 * code into a tip through tipsLoginCode.
	 */
	public void accountLogin() {
		showLoading();
		NdCommplatform.getInstance().ndLogin(ctx, new NdMiscCallbackListener.OnLoginProcessListener() {

			@Override
			public void finishLoginProcess(int code) {
				hideLoading();
				tipsLoginCode(code);
			}
		});

	}
	
	/** 91SDK 的注销重新切换账号 */
	public void switch91Account() {
		NdCommplatform.getInstance().ndLogout(1, ctx);
		accountLogin();
	}
	
	/** 91SDK 的充值
	 * 
	 * @param orderID		游戏的订单ID
	 * @param userID		游戏的用户账号ID
	 * @param index			商品的价格
	 */
	public void to91SDKPay(int orderID, int userID, final int index) {
		
		String payDescription = "" + userID;
		NdBuyInfo buyInfo = new NdBuyInfo();
		// Id, name and price all derive from index; e.g. index 2 gives id gid_2, a name containing
		// 60 (2 * 30) and price 2, while the user id becomes the pay description.
		buyInfo.setProductId("gid_" + index);				// 商品 Id
		
		//商品名字
		buyInfo.setProductName("大笑" + index * 30 + "万金币");
		
		//商品的价格
		buyInfo.setProductPrice(index);
		buyInfo.setProductOrginalPrice(index); 				// 设置原价
		buyInfo.setCount(1);								// 购买数量1
		buyInfo.setSerial(orderID + "");					// cp 订单号
		buyInfo.setPayDescription(payDescription);			// 和cp订单号绑定
		
		// A nonzero return is treated below as a rejected request. The outcome of an accepted
		// purchase arrives later in finishPayProcess, where only code 0 calls
		// updateGoldValue(index) and every other code only shows a toast.
		int aError = NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, ctx, new NdMiscCallbackListener.OnPayProcessListener() {
			
			@Override
			public void finishPayProcess(int code) {
				/**以下是常见的回调*/
				switch (code) {
				case 0:	
					Toast.makeText(ctx, "购买成功", Toast.LENGTH_SHORT).show();
					DxJniHelper.updateGoldValue(index);
					break;
				case -18004:
					Toast.makeText(ctx, "取消购买", Toast.LENGTH_SHORT).show();
					break;
				case -18003:
					Toast.makeText(ctx, "购买失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(ctx, "购买失败", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		
		if (aError != 0) {
			Toast.makeText(ctx, "您输入参数有错,无法提交购买请求",Toast.LENGTH_SHORT ).show();
		}
	}
	
	/** ND91的工具条 */
	public void showToolBar() {
		// Creates the toolbar once and reuses it on later calls; onDestroy recycles it and clears
		// the field.
		if (toolBar == null) {
			toolBar = NdToolBar.create(ctx, 4);
			toolBar.show();
		}
		else {
			toolBar.show();	// 显示出来
		}
	}
	public void hidenToolBar() {
		if (toolBar != null) {
			toolBar.hide();
		}
	}

	
	/**
	 * For code 0, only an account login sends the login uin with a 91_ prefix to DxJniHelper, and
	 * a guest login only shows a toast. Codes other than 0, -12 and -31 show a failure text that
	 * contains the code.
	 */
	private void tipsLoginCode(int code) {
		String tip = "";
		if (code == 0) {
			if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.AccountLogin) {
				tip = "账号登录成功";
				DxJniHelper.send91Account("91_" + NdCommplatform.getInstance().getLoginUin());
			}
			else if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin) {
				tip = "游客登录˙成功";
			}
		}
		else if (code == -12) {
			tip = "取消账号登录";
		}
		else if (code == -31) {
			tip = "游客转正成功";
		}
		else {
			tip = "登录失败，错误代码：" + code;
		}
		Toast.makeText(ctx, tip, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Cleared in onStop when no process of this package is in the foreground, and checked and set
	 * again in onResume.
	 */
	private boolean isAppForeground = true;
	
	public void showLoading() {
		
		// Indeterminate and not cancelable with Back, so it stays until hideLoading, which cancels
		// it and nulls the field.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		// 设置ProgressDialog 是否可以按退回按键取消
		progressDialog.setCancelable(false);
		progressDialog.show();
		 
	}
	public void hideLoading() {
		
		if (progressDialog!=null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	/**
	 * 检测App是否处于前台。
	 */
	 public boolean isAppOnForeground() {

	    ActivityManager activityManager = (ActivityManager) getApplicationContext()
	      .getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = getApplicationContext().getPackageName();

	    // Looks for this package's process at IMPORTANCE_FOREGROUND; a null process list counts as
	    // background.
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
	      .getRunningAppProcesses();
	    if (appProcesses == null)
	    {
	    	return false;
	    }
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
	    {
	      if (appProcess.processName.equals(packageName) &&
	        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
	      {
	        return true;
	      }
	    }
	    return false;
	  }
	 
	@Override
	protected void onStop() {
		super.onStop();
		// Checking the real foreground state keeps a stop caused by another activity of this same
		// package, such as an SDK page, from later triggering the pause page.
		if (!isAppOnForeground())
		{
			isAppForeground = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从后台回到前台时显示91暂停页
		if (!isAppForeground) {
			// Shows the SDK pause page once per return from the background, then sets the flag
			// again so later resumes skip it.
			NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this) {
				
				@Override
				public void onComplete() {
					Toast.makeText(ctx, "退出暂停页", Toast.LENGTH_LONG).show();
				}
			});
			
			
			isAppForeground = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (toolBar != null) {
			toolBar.recycle();
			toolBar = null;
		}
		
		if (mOnInitCompleteListener != null) {
			// 销毁初始化监听器
			mOnInitCompleteListener.destroy();
		}
	}
	
	/**
	 * 返回当前Activity。
	 */
	public static Activity getCurActivity() {
		return app;
	}
	
	public void keepScreenOn(){
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch(msg.what)
		{
		// MyTools stores yes under install/INSTALL_SHORTCUT, so the launcher broadcast is sent
		// only while that stored value is empty. The shortcut targets StartActivity, so the SDK
		// initializes before this activity opens.
		case INSTALL_SHORTCUT://创建桌面快捷方式
			String rmsName = "install";
			String rmsTarg= "INSTALL_SHORTCUT";
			String strfirst = MyTools.loadStringRMS(rmsName, rmsTarg);
			if(strfirst.length()==0) //第一次安装才创建
			{
				MyTools.saveStringRMS(rmsName, rmsTarg, "yes");
				//创建快捷方式的Intent  
	            Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");     
	            Parcelable iconResource = Intent.ShortcutIconResource.fromContext(this,  R.drawable.icon);
	            
	            Intent myIntent = new Intent(this,StartActivity.class);  //代表的是你创建快捷方式执行的Activity 
	            //快捷方式的标题  
	            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name)); 
	            //快捷方式的图标  
	            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
	            //快捷方式的动作  
	            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
	            sendBroadcast(addIntent);  	
	        }		    
			break;
		default:
			break;
		}
		return false;
	}
	
	
	/** 按下了这个键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;

		// Volume keys adjust the music stream with the system volume UI and count as consumed; all
		// other keys go to the base class.
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (am != null) {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (am != null) {
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			}
			break;

		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}

		return consumed;
	}
	
	public void initUpdataFileSys() {
		// IconUpdate.getInstance runs on a new thread so that its work stays off the UI thread
		// during onCreate.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				IconUpdate.getInstance();
			}
		}).start();
	}
	
	/** 友盟Feedback反馈 */
	public void UMFeedBack() 
	{
		agent.startFeedbackActivity();
	}
	
	/** 模拟手机上按下了BACK键 */
	public void systemKeyBack() 
	{
		super.onBackPressed();
	}
}
