// Stand-in for China Telecom Egame's billing SDK. It bills nothing: every payment answers
// payFailed unless a test has set the next answer.
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static int nextResult = 2;

	/** For tests only: the next answer (1 paySuccess, 2 payFailed, 3 payCancel). */
	public static void setNextResult(int result) {
		nextResult = result;
	}

	public static void init(Context context) {
		// Only logs here, while the real Egame SDK initialises itself in init.
		Log.i("EgamePay", "init " + context.getPackageName());
	}

	public static void pay(Context context, final Map<String, String> params,
			final EgamePayListener listener) {
		Log.i("EgamePay", "pay " + params.get("toolsAlias"));
		final int result = nextResult;
		nextResult = 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (result == 1) {
					listener.paySuccess(params);
				} else if (result == 3) {
					listener.payCancel(params);
				} else {
					listener.payFailed(params, -1);
				}
			}
		});
	}
}
