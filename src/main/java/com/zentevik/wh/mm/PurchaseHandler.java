/*
 * Buys items through GameInterface billing. initPurchaseSDK and order do not call the SDK
 * directly: they post messages 2001 and 2002 to a Handler, and the SDK calls run on the thread
 * that owns that Handler. mmOrder looks up the item, stores it in mPurchaseItem and calls
 * doBilling. Its callback notifies the Unity "JiFei" object and Umeng on success, then shows the
 * outcome in a toast. onBillingFinish reports results a second way, keyed on code 1001. context
 * must be an Activity, because mmInit casts it.
 */
package com.zentevik.wh.mm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.zentevik.troz.PurchaseItem;
import com.zentevik.wh.i.IPurchaseHandler;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class PurchaseHandler implements IPurchaseHandler
{
	private Context context;

	private static final String APPID 	= "YOUR_APP_ID";
	private static final String APPKEY 	= "YOUR_APP_KEY";

	/**
	 * Becomes true once onInitFinish runs.
	 */
	boolean mOrderable 	= false;
	/**
	 * Points at this same instance, set in the constructor.
	 */
	PurchaseHandler mHandler;
	PurchaseItem	mPurchaseItem;

	private String orderIdx;
	public PurchaseHandler(Context context)
	{
		this.context = context;
		mHandler = this;
	}

	void mmInit()
	{
		GameInterface.initializeApp((Activity) context);		
	}
	
	void mmOrder(String identifier)
	{
	       // The callback reads mPurchaseItem when the result arrives, not when the callback is
	       // created, so it sees the item assigned below.
	       GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback()
	        {
	        	public void onResult(int resultCode, String billingIndex, Object obj)
	        	{
	        		String result 	= "";
	        		// Code 1 means success and 2 means failure. Any other value counts as a
	        		// cancel; for example, 3 gives the cancel message.
	        		switch (resultCode)
	        		{
	        		case 1:
	        			result = "购买成功";
						UnityPlayer.UnitySendMessage("JiFei",
								"PaySucceedCallBack", mPurchaseItem.id);
						UMGameAgent.pay( mPurchaseItem.truePrice,"magic_bottle", 0, 0.0, 7);
	        			break;

	        		case 2:
	        			result = "购买失败";
	        			break;

	        		default:
	        			result = "购买取消";
	        			break;
	        		}
	        		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
	        	};
	        };

	    mPurchaseItem = PurchaseItem.getPurchaseItemById(identifier);
        try
        {
            // If doBilling throws, the exception is only printed, so no toast or Unity message
            // follows.
            GameInterface.doBilling(context, true, true, mPurchaseItem.idContentMM, null, payCallback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object. Messages
	 * run in the order they were sent, so an init sent before an order is handled first.
	 */
	Handler handler = new Handler()
    {	
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case 2001:
				mmInit();
				break;
			case 2002:
				mmOrder((String)msg.obj);
				break;
			}
			super.handleMessage(msg);
		}		
    };
	
	@Override
	public void initPurchaseSDK()
	{
		Log.i("","Jerry--MM Init 1");
		Message msg 	= new Message();
		msg.what 		= 2001;
		handler.sendMessage(msg);
	}

	@Override
	public void order(String identifier)
	{
		Message msg = new Message();
		msg.what 	= 2002;
		// The identifier travels in msg.obj and is cast back to String in handleMessage.
		msg.obj 	= identifier;
		handler.sendMessage(msg);
	}

	@Override
	public void onInitFinish(int code)
	{
		Log.i("onInitFInish","Jerry--onInitFInish-- " + code);
		mOrderable = true;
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
	public void onBillingFinish(int resultCode, HashMap param)
	{
		String resultInfo = null;
		// Code 1001 means success. If param is null, orderID stays null and the result text shows
		// "null".
		if (resultCode == 1001)
		{
			String orderID 	= null;
			if (param != null)
			{
				orderID = (String) param.get("Paycode");
			}
			resultInfo = "Pay succeed. orderid = " + orderID;
			UnityPlayer.UnitySendMessage("JiFei", "PaySucceedCallBack", mPurchaseItem.id);
			Log.i("","Jerry--" +mPurchaseItem.id);
			Log.i("","Jerry--" +orderID);
			UMGameAgent.pay( mPurchaseItem.truePrice,"magic_bottle", 0, 0.0, 5);
			
		} else
		{
			resultInfo = "Pay failed\u62e2\u922d\ufffd";
			// Failures go to a different Unity object and method than successes do.
			UnityPlayer.UnitySendMessage("PayWrapper_mm_Handler",
					"Handler_PaySucceed", resultInfo);
		}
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
