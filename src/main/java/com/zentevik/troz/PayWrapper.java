/*
 * Routes payment requests from Unity to an operator-specific IPurchaseHandler. The Unity_* entry
 * points only wrap their argument in a Message and post it to handler, which calls Init or Order
 * on the handler's thread. Both choose a backend from NetUtility.getOperatorType and cache it in
 * the static purchaseHandler, so the first backend created serves every later request. The
 * mBlankCopy and mChinatelecom flags start false; when set, they replace the purchase with an
 * immediate success callback or a toast.
 */
package com.zentevik.troz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.zentevik.wh.i.IPurchaseHandler;
import com.zentevik.wh.utility.NetUtility;
import com.unity3d.player.UnityPlayer;

public class PayWrapper {
	Context mContext;
	String text;
	int type;
	boolean mOrderable = false;
	/**
	 * When true, Init does nothing and Order reports success to Unity without calling any backend.
	 */
	boolean mBlankCopy = false;
	/**
	 * When true on a CHINATELECOM device, Init skips SDK setup and Order shows toast 0 instead of
	 * buying.
	 */
	boolean mChinatelecom = false;
	/**
	 * Created lazily by Init or Order and never replaced once set, even if the operator type read
	 * later differs.
	 */
	private static IPurchaseHandler purchaseHandler;
	private static SharedPreferences mSharedPreferences;
	
	/**
	 * Lazily opens the private preferences file whitems from UnityPlayer.currentActivity, so the
	 * first call needs that activity to be set; later calls return the cached instance.
	 */
	public static SharedPreferences getPreferences() {
		if (mSharedPreferences == null) {
			mSharedPreferences = UnityPlayer.currentActivity.getSharedPreferences(
					"whitems", Context.MODE_PRIVATE);
		}
		return mSharedPreferences;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void ShowLog(String identifier) {
		Log.i("",
				"Jerry--paywrapperSuccess " + identifier);
	}
	/**
	 * Message codes posted by the Unity_* methods; the handler below has cases only for Init and
	 * Order, and any other code goes straight to the base handleMessage.
	 */
	static final int MsgType_Instance = 1000;
	static final int MsgType_Init = 1001;
	static final int MsgType_Order = 1002;
	static final int MsgType_ClearCache = 1003;
	static final int MsgType_DataUInvEvent = 1004;

	public void Unity_Init() {
		Log.i("",
				"Jerry--Unity_Init");

		// Posting rather than calling Init directly runs the work on the handler's thread instead
		// of the caller's.
		Message message = new Message();
		message.what = MsgType_Init;
		handler.sendMessage(message);
	}

	public void Unity_DatauInvokeEvent(String event) {
		Message message = new Message();
		message.what = MsgType_DataUInvEvent;
		message.obj = event;
		handler.sendMessage(message);
	}

	public void Unity_Order(String identifier) {
		Log.i("",
				"Jerry--Unity_Order" + identifier);

		Message message = new Message();
		message.what = MsgType_Order;
		message.obj = identifier;
		handler.sendMessage(message);
	}

	public void Unity_ClearCache() {
		Message message = new Message();
		message.what = MsgType_ClearCache;
		handler.sendMessage(message);
	}
	void Init() {
		if(mBlankCopy)
		{
			
		}
		else
		{
		// The context is re-read on every call, but an existing purchaseHandler keeps the context
		// it was built with.
		mContext = UnityPlayer.currentActivity;
		type = NetUtility.getOperatorType(mContext);
		if (type == NetUtility.CHINATELECOM && mChinatelecom) {
			Log.i("",
					"Jerry--  "
							);
		} else {

			if (purchaseHandler == null) {
				// Example: CHINAUNICOM selects the cu handler, CHINATELECOM the egame handler, and
				// any other type the mm handler.
				if (type == NetUtility.CHINAUNICOM) {
					Log.i("",
							"Jerry--CHINAUNICOM"
									);
					purchaseHandler = new com.zentevik.wh.cu.PurchaseHandler(
							mContext);
				} else {
					if (type == NetUtility.CHINATELECOM) {
						Log.i("",
								"Jerry--CHINATELECOM"
										);
						purchaseHandler = new com.zentevik.wh.egame.PurchaseHandler(
								mContext);
					} else {
						Log.i("",
								"Jerry--CHINAMOBILE"
										);

						purchaseHandler = new com.zentevik.wh.mm.PurchaseHandler(
								mContext);
					}
				}
			}
			// Runs on every Init, even when the same handler was initialized by an earlier call.
			purchaseHandler.initPurchaseSDK();
		}
		}
	}

	void Order(String identifier) {

		if(mBlankCopy)
		{
			// Sends the same PaySucceedCallBack to the Unity object JiFei that the cu backend
			// sends after a successful payment, with no payment made.
			UnityPlayer.UnitySendMessage("JiFei", "PaySucceedCallBack", identifier);
			Log.i("",
					"Jerry--  "
							+ identifier);
		}
		else{
		Log.i("",
				"Jerry--Order"
						+ identifier);

		mContext = UnityPlayer.currentActivity;
		type = NetUtility.getOperatorType(mContext);
		if (type == NetUtility.CHINATELECOM && mChinatelecom) {
			Unit_showToast(0);
		} else {

			if (purchaseHandler == null) {
				if (type == NetUtility.CHINAUNICOM) {
					Log.i("",
							"Jerry--CHINAUNICOM"
									);
					purchaseHandler = new com.zentevik.wh.cu.PurchaseHandler(
							mContext);
				} else {
				if (type == NetUtility.CHINATELECOM) {
					Log.i("",
							"Jerry--CHINATELECOM"
									);
					purchaseHandler = new com.zentevik.wh.egame.PurchaseHandler(
							mContext);
				} else {
					Log.i("",
							"Jerry--CHINAMOBILE"
									);

					purchaseHandler = new com.zentevik.wh.mm.PurchaseHandler(
							mContext);
				}
				}
			}

			// identifier is passed through unchanged; the cu backend, for example, looks it up
			// with PurchaseItem.getPurchaseItemById.
			purchaseHandler.order(identifier);
		}
		}
	}
	
	public void Unit_showToast(int shuiping) {
		Log.i("",
				"Jerry--Unit_showToast " + shuiping
						);
		// Levels 1, 10 and 0 each set a fixed message; any other value leaves text as the previous
		// call set it, or null on the first call.
		if (shuiping == 1) {
			text = "\u93ad\ue15e\u67a9\u6d63\u72ba\u5e4f\u5bf0\ufffd10000\u95b2\u621d\u7af5\u935c\ufffd?30\u95bd\u8364\ufffd?";
		} else {
			if (shuiping == 10) {
				text = "\u93ad\ue15e\u67a9\u6d63\u72ba\u5e4f\u5bf0\ufffd110000\u95b2\u621d\u7af5\u935c\ufffd?300\u95bd\u8364\ufffd?";

			} else {
				if (shuiping == 0) {
					text = "不支持电信支付";
				}
			}
		}
		// The Toast is built inside runOnUiThread so it appears on the activity's UI thread
		// whatever thread called this; it reads the field text when it runs, not when it is
		// posted.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity, text,
						Toast.LENGTH_LONG).show();
			}

		});
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MsgType_Init:
			{
					Init();
			}
			break;
			case MsgType_Order:
			{
					Order((String) msg.obj);
			}
			break;
	

			}

			super.handleMessage(msg);
		}
	};
}
