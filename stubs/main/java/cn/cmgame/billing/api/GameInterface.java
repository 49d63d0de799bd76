// Stand-in for the China Mobile billing SDK: no billing service is reached.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface {
	/** The result code that doBilling answers: 2, unpaid, unless a test sets another. */
	public static int payResult = 2;
	public static boolean musicEnabled = true;
	public static boolean activateFlag = false;
	/** The last billing index and repeat flag that doBilling was given. */
	public static String billingIndex;
	public static boolean repeated;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String index,
			String cpParam, IPayCallback callback) {
		billingIndex = index;
		repeated = isRepeated;
		callback.onResult(payResult, index, null);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static boolean getActivateFlag(String index) {
		return activateFlag;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
