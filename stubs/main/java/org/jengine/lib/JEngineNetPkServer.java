// Stand-in for the score-server client: the game's score server is not rebuilt, so nothing is sent.
package org.jengine.lib;

import android.content.Context;
import android.os.Handler;

public class JEngineNetPkServer {
	private static JEngineNetPkServer instance;
	private Handler mHandler;

	public static JEngineNetPkServer getInstance() {
		if (instance == null) instance = new JEngineNetPkServer();
		return instance;
	}

	public void init(Context context, String url, int gameId, boolean arg3, boolean arg4, String channel) {
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/** A reply of the score server, passed on as a message whose what is the reply's code. */
	public void onReply(int code) {
		mHandler.sendEmptyMessage(code);
	}
}
