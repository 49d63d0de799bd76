// Stand-in for the China Unicom billing SDK: no billing service is reached.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
	/** The result code that pay answers: 2, unpaid, unless a test sets another. */
	public static int payResult = 2;
	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, int flag, String result);
	}

	public static Utils getInstances() {
		if (instance == null) instance = new Utils();
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, payResult, 0, "");
	}
}
