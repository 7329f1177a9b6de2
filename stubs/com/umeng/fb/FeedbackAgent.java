// 替身：友盟 SDK（其服务在友盟的服务器上，不在本项目中），只有项目调用的成员。
// 反馈：getDefaultConversation() 给出唯一的会话；startFeedbackActivity() 打开反馈界面。
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public Conversation getDefaultConversation() {
		return Conversation.getDefault();
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, ConversationActivity.class));
	}
}
