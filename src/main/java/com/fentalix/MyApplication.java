/*
 * Loads the megjb native library, installs CrashHandler with the application context, and starts
 * the Unicom payment SDK when the process starts.
 */
package com.fentalix;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
		CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        // Each purchase in hxtj passes its own listener, so this one does nothing with results.
        Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener(){
			@Override
			public void PayResult(String payCode, int resultCode, int flag, String result) {

			}
		});
    }
}
