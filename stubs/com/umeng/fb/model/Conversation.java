// 替身：友盟 SDK（其服务在友盟的服务器上，不在本项目中），只有项目调用的成员。
// 会话代替反馈服务器：保存收到的开发者回复；sync 把上次同步以来的开发者回复交给监听器（反馈界面替身不发送用户回复）。
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private static Conversation defaultConversation = new Conversation();
	private List<DevReply> newDevReplies = new ArrayList<DevReply>();

	public interface SyncListener {
		void onSendUserReply(List<Reply> replies);

		void onReceiveDevReply(List<DevReply> replies);
	}

	public static Conversation getDefault() {
		return defaultConversation;
	}

	/** 开发者回复到达（如服务器推送，测试调用） */
	public synchronized void addDevReply(DevReply reply) {
		newDevReplies.add(reply);
	}

	public synchronized void sync(SyncListener listener) {
		List<DevReply> received = newDevReplies;
		newDevReplies = new ArrayList<DevReply>();
		listener.onSendUserReply(new ArrayList<Reply>());
		listener.onReceiveDevReply(received);
	}
}
