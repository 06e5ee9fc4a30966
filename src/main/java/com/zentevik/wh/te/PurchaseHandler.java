/*
 * Buys items by launching CTEStoreSDKActivity instead of calling a billing API. order fills a
 * Bundle with the item's TE app code, title and price, plus a new request id. It saves the item id
 * under "itemtype" in PayWrapper's preferences, then starts the activity for a result. Saving the
 * id keeps it available after this method returns, since none of this class's callbacks report the
 * result. No init step is needed, and every callback is empty.
 */
package com.zentevik.wh.te;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.estore.ui.CTEStoreSDKActivity;
import com.zentevik.troz.PayWrapper;
import com.zentevik.troz.PurchaseItem;
import com.zentevik.wh.i.IPurchaseHandler;

import java.util.HashMap;
import java.util.UUID;

public class PurchaseHandler
	implements IPurchaseHandler 
{
	private Context context;
	private PurchaseItem mPurchaseItem;
	public PurchaseHandler(Context context)
	{
		this.context = context;
	}
	@Override
	public void initPurchaseSDK() 
	{
		
	}

	@Override
	public void order(String identifier) 
	{
		mPurchaseItem = PurchaseItem.getPurchaseItemById(identifier);
		Intent intent = new Intent();
		intent.setClass(context, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", mPurchaseItem.idContentTE);
		bundle.putString("channelId", "0000");
		bundle.putBoolean("ScreenHorizontal", false);
		bundle.putString("chargeName", mPurchaseItem.title);
		bundle.putInt("priceType", 0);
		bundle.putString("price", mPurchaseItem.price);
		// A random UUID with the dashes removed gives 32 hex characters. Each order gets a new id.
		String requestId = UUID.randomUUID().toString().replaceAll("-", "");
		bundle.putString("requestId", requestId);
		intent.putExtras(bundle);
		
		SharedPreferences.Editor sp = PayWrapper.getPreferences().edit();
		sp.putString("itemtype", mPurchaseItem.id);
		// commit writes at once, so the item id is stored before the store activity starts.
		sp.commit();
		
		// Request code 100 tags this result when it comes back to the Activity. The cast requires
		// context to be an Activity.
		Log.i("Jerry--CTE", "startActivityForResult");
		((Activity) context).startActivityForResult(intent, 100);
	}

	@Override
	public void onInitFinish( int code) 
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
	public void onBillingFinish( int code, HashMap param) 
	{
		
	}

	@Override
	public void onQueryFinish( int code, HashMap param) 
	{
		
	}

	@Override
	public void onUnsubscribeFinish( int code) 
	{
		
	}

}
