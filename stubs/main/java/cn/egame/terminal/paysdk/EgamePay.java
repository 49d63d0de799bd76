// Stand-in for the China Telecom billing SDK: no billing service is reached.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
	/** Whether pay answers paid: false unless a test sets it. */
	public static boolean paid = false;
	/** The params of the last pay. */
	public static Map<String, String> params;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> payParams, EgamePayListener listener) {
		params = payParams;
		if (paid) listener.paySuccess(payParams);
		else listener.payFailed(payParams, -1);
	}
}
