/*
 * Runs one session for a person to read: the SIM comes from the sim property, then Unity_Init and
 * each id of order run. The main looper is drained after every call so posted SDK answers and
 * toasts print in order.
 */
package com.zentevik.troz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: Android's part (Robolectric starts the app from its manifest on the SIM of
 * -Dsim=) and Unity's scripts' part (Unity_Init, then Unity_Order for each id of -Dorder=).
 * It prints the log lines and toasts, and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		// Sends every log line to standard output as it is written.
		ShadowLog.stream = System.out;
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		String sim = System.getProperty("sim", "");
		System.out.println("SIM MCC+MNC: " + (sim.isEmpty() ? "none" : sim));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(sim);
		app.onCreate(); // the start as it happens on that SIM
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
		Robolectric.buildActivity(launcher, launch).setup();

		CustomUnityPlayerActivity.payWrapper.Unity_Init();
		idle();
		// Splitting an empty property gives one empty id, which the check skips; ids are trimmed,
		// so "1, 2" also works.
		for (String id : System.getProperty("order", "").split(",")) {
			if (!id.isEmpty()) {
				CustomUnityPlayerActivity.payWrapper.Unity_Order(id.trim());
				idle();
			}
		}
	}

	private static int toasts;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		// Only the latest toast is printed, so if one call showed two toasts, the first goes
		// unprinted.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
