// 替身：友盟 SDK（其服务在友盟的服务器上，不在本项目中），只有项目调用的成员。
// 反馈界面：一个空白的 Activity。
package com.umeng.fb;

import android.app.Activity;

public class ConversationActivity extends Activity {
}
