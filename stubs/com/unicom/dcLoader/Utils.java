// Stand-in for China Unicom's billing SDK. It bills nothing: every payment answers unpaid
// (flag 2) unless a test has set the next answer.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int resultCode, String msg);
	}

	private static final Utils instance = new Utils();
	private static int nextFlag = 2;

	/** For tests only: the flag of the next answer (1 paid, 2 failed, 3 cancelled). */
	public static void setNextFlag(int flag) {
		nextFlag = flag;
	}

	public static Utils getInstances() {
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		// initSDK only logs and ignores the listener here, while the real Unicom SDK initialises
		// itself.
		Log.i("Utils", "initSDK " + context.getPackageName());
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		Log.i("Utils", "pay " + payCode);
		final int flag = nextFlag;
		nextFlag = 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.PayResult(payCode, flag, flag == 1 ? 0 : -1, flag == 1 ? "" : "not paid");
			}
		});
	}
}
