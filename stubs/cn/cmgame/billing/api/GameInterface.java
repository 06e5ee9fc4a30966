// Stand-in for China Mobile's MM billing SDK. It bills nothing: every order answers unpaid
// (resultCode 2) unless a test has set the next answer.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int nextResult = 2;

	/** For tests only: the resultCode of the next answer (1 paid, 2 failed, other cancelled). */
	public static void setNextResult(int resultCode) {
		nextResult = resultCode;
	}

	public static void initializeApp(Activity activity) {
		Log.i("GameInterface", "initializeApp " + activity.getClass().getName());
	}

	/**
	 * useSms, repeated and cpParam are ignored here, and no payment screen shows, unlike the real
	 * MM SDK.
	 */
	public static void doBilling(Context context, boolean useSms, boolean repeated,
			final String billingIndex, String cpParam, final IPayCallback callback) {
		Log.i("GameInterface", "doBilling " + billingIndex);
		final int resultCode = nextResult;
		nextResult = 2;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(resultCode, billingIndex, null);
			}
		});
	}
}
