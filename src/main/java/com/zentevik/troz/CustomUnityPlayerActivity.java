/*
 * Unity host activity that passes its create, pause and resume lifecycle calls to a shared
 * PayWrapper and to the UMGameAgent analytics agent. Each forward happens after the base
 * UnityPlayerActivity call.
 */
package com.zentevik.troz;

import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayerActivity;

public class CustomUnityPlayerActivity extends UnityPlayerActivity{

	/**
	 * Static, so one PayWrapper instance is shared process-wide and survives recreation of this
	 * activity.
	 */
	public static PayWrapper payWrapper = new PayWrapper();
	private PurchaseItem mPurchaseItem;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		payWrapper.onCreate(savedInstanceState);
		UMGameAgent.init(this);
		
		Log.d("Unity","oncreate!");
	
	}

    @Override
    protected void onPause() {
        super.onPause();
        payWrapper.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        payWrapper.onResume();
        UMGameAgent.onResume(this);
    }
	

}
