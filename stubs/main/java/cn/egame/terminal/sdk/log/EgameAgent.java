// Stand-in for the China Telecom analytics agent: nothing is recorded.
package cn.egame.terminal.sdk.log;

import android.content.Context;

public class EgameAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
