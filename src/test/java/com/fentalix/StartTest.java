/*
 * Checks startup under Robolectric. The application class is MyApplication, and its startup has
 * already made CrashHandler the default handler. CrashHandler passes a crash on to the handler it
 * found at init. The activity whose intent filter has the launcher category is hxtj, resumed after
 * setup and no longer resumed after pause.
 */
package com.fentalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;

/** Starts the game: the application, then the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsApplicationAndLauncherActivity() throws Exception {
		assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());

		// Holds only if application startup already called init.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		final Throwable[] passedOn = new Throwable[1];
		// A recording handler is made default before init runs again, so init saves it as the one
		// to forward to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				passedOn[0] = ex;
			}
		});
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
		RuntimeException crash = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, passedOn[0]);

		String launcher = null;
		// Read from the source manifest, relative to the working directory; if several activities
		// have a launcher filter, the last one found wins.
		AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
		for (ActivityData activity : manifest.getActivityDatas().values()) {
			for (IntentFilterData filter : activity.getIntentFilters()) {
				if (filter.getCategories().contains(Intent.CATEGORY_LAUNCHER)) launcher = activity.getName();
			}
		}
		// If no filter matched, launcher stays null and Class.forName throws.
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup();
		Activity game = controller.get();
		assertEquals(hxtj.class, game.getClass());
		assertTrue(game.isResumed());
		controller.pause();
		assertFalse(game.isResumed());
	}
}
