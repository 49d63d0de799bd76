// Stand-in for the game's native library: the compiled game is not rebuilt. It gives the
// operator a test sets and keeps what the Java side hands to native code.
package com.fentalix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(hxtj.class)
public class ShadowHxtj extends ShadowActivity {
	/** 1 China Unicom, 2 China Telecom, any other China Mobile. */
	public static int operator;
	public static Integer gameStringIndex, payResult, exitCode, keyCode;
	public static String gameStringKey;

	@Implementation
	protected static int JT_GetOperators() {
		return operator;
	}

	@Implementation
	protected static void GetParamsFromServer(byte[] params) {
	}

	@Implementation
	protected static String getGameString(int index, String key) {
		gameStringIndex = index;
		gameStringKey = key;
		return key + "#" + index;
	}

	@Implementation
	protected static void MainPayCB(int result) {
		payResult = result;
	}

	@Implementation
	protected static void CExitGame(int code) {
		exitCode = code;
	}

	@Implementation
	protected static void MyKeyEvent(int code) {
		keyCode = code;
	}
}
