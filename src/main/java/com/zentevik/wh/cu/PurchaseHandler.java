/*
 * Unicom backend for IPurchaseHandler. order resolves the Unity identifier to a PurchaseItem and
 * starts payment through the Unicom Utils SDK with that item's WO code. PayResultListener turns
 * the result into a toast and, on success, a Unity callback and an analytics record. The other
 * interface callbacks are empty here.
 */
package com.zentevik.wh.cu;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zentevik.troz.PurchaseItem;
import com.zentevik.wh.i.IPurchaseHandler;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class PurchaseHandler implements IPurchaseHandler {

	private String appid = "YOUR_APP_ID";
	private String cpCode = "YOUR_CP_CODE";
	private String cpId = "YOUR_CP_ID";
	private String gameTitle = "逃离德玛西亚";
	/**
	 * Written by order and read later by PayResultListener, so if a second order starts before the
	 * first result arrives, the first result reports the second item.
	 */
	private PurchaseItem mPurchaseItem;
	private Context context;
	private int orderIdx;


	Format format = new SimpleDateFormat("yyyyMMddHHmmss");

	public PurchaseHandler(Context context) {
		this.context = context;

	}

	@Override
	public void initPurchaseSDK() {

	}

	@Override
	public void onQueryFinish(int code, HashMap param) {
	}

	@Override
	public void onBillingFinish(int code, HashMap param) {

	}

	@Override
	public void onInitFinish(int code) {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onUnsubscribeFinish(int code) {

	}

	@Override
	public void order(String identifier) {

		// An unknown identifier gives null; the field access below then throws
		// NullPointerException, which the catch absorbs, so no payment starts.
		mPurchaseItem = PurchaseItem.getPurchaseItemById(identifier);

		try {
			// Each order gets a new listener, but all of them read the shared mPurchaseItem rather
			// than capturing the item.
			Utils.getInstances().pay(context, mPurchaseItem.idContentWO,
					new PayResultListener());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class PayResultListener implements Utils.UnipayPayResultListener {
		/**
		 * 实现回调方法！
		 */

		@Override
		public void PayResult(String paycode, int flag, int resultCode,
				String error) {
			// Flag 1 is success, 2 failure and 3 cancel; other flags are ignored. Only success
			// notifies the Unity object "JiFei" with the item id and records truePrice in
			// analytics.
			switch (flag) {
			case 1:
				UnityPlayer.UnitySendMessage("JiFei", "PaySucceedCallBack",
						mPurchaseItem.id);

				Log.i("",
						"Jerry--"
								+ mPurchaseItem.id);


				// Toast.makeText is called directly, so this callback must run on a thread with a
				// Looper, such as the UI thread.
				Toast.makeText(
						context,
						"支付成功",
						1000).show();

				
				  // Records the numeric truePrice, for example 8 for item5, not the price string.
				  UMGameAgent.pay(mPurchaseItem.truePrice, "magic_bottle", 0, 0,
				  6);
				 
				break;
			case 2:
				// 支付失败
				Log.i("",
						"Jerry--"
								+ resultCode
								+ "--" + error);

				Toast.makeText(
						context,
						"支付失败",
						1000).show();
				break;
			case 3:
				// 取消购买

				Toast.makeText(
						context,
						"支付取消",
						1000).show();

				break;

			default:
				break;
			}

		}
	}
}
