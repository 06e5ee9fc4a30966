/*
 * Sends purchases through the EgamePay SDK. order looks up the PurchaseItem for the identifier,
 * keeps it in mPurchaseItem and passes its alias and title to Pay. Pay hands them to EgamePay.pay
 * with a listener that runs when the payment ends. On success the listener reads the stored item
 * back to tell the Unity "JiFei" object and to record the price with UMGameAgent. initPurchaseSDK
 * must have called EgamePay.init before any order, and the other IPurchaseHandler callbacks do
 * nothing here.
 */
package com.zentevik.wh.egame;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.zentevik.troz.PurchaseItem;
import com.zentevik.wh.i.IPurchaseHandler;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class PurchaseHandler implements IPurchaseHandler
{
	private Context context;

	/**
	 * Each order overwrites this, and the listener reads it only when a result arrives. If a
	 * second order starts before the first one's callback, the callback reports the second item.
	 */
	private PurchaseItem mPurchaseItem;
	
	public PurchaseHandler(Context context)
	{
		this.context = context;
	}

	@Override
	public void initPurchaseSDK()
	{
		EgamePay.init(context);	
	}

	@Override
	public void order(String identifier)
	{
		mPurchaseItem = PurchaseItem.getPurchaseItemById(identifier);
		Log.i("","Jerry--Order: "+ mPurchaseItem.idContentEG);
	       HashMap<String, String> payParams = new HashMap<String, String>();
	        // The listener gets this map back as params and reads "toolsDesc" from it to build its
	        // toast text.
	        payParams.put("toolsAlias", mPurchaseItem.idContentEG);
	        payParams.put("toolsDesc", mPurchaseItem.title);
	    	Pay(payParams);
	}

    private void Pay(HashMap<String, String> payParams) {
        EgamePay.pay(context, payParams, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
                Toast.makeText(context, "道具(" + params.get("toolsDesc") + "支付成功", Toast.LENGTH_LONG).show();
                // Only the success path notifies Unity. Failure and cancel show a toast and send
                // the game nothing.
                UnityPlayer.UnitySendMessage("JiFei", "PaySucceedCallBack", mPurchaseItem.id);
                // Records the payment in Umeng analytics using the item's truePrice.
                UMGameAgent.pay(mPurchaseItem.truePrice,"magic_bottle", 0, 0.0, 7);
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                // The SDK's error code is added to the end of the failure text so the cause shows
                // on screen.
                Toast.makeText(
                        context,
                        "道具(" + params.get("toolsDesc") + "支付失败" + errorInt,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void payCancel(Map<String, String> params) {
                Toast.makeText(context, "道具" + params.get("toolsDesc") + "支付取消",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

	@Override
	public void onInitFinish(int code)
	{
	}

	@Override
	public void onBeforeApply()
	{
	}

	@Override
	public void onAfterApply()
	{
	}

	@Override
	public void onBeforeDownload()
	{
	}

	@Override
	public void onAfterDownload()
	{
	}

	@Override
	public void onBillingFinish(int code, HashMap param)
	{
	}

	@Override
	public void onQueryFinish(int code, HashMap param)
	{
	}

	@Override
	public void onUnsubscribeFinish(int code)
	{
	}
}
