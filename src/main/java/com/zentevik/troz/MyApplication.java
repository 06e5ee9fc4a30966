/*
 * At process start, loads the native library megjb and then, only when NetUtility reports
 * CHINAUNICOM, initializes the Unicom Utils SDK with a result listener whose callback does
 * nothing.
 */
package com.zentevik.troz;

import android.app.Application;
import android.util.Log;

import com.zentevik.wh.utility.NetUtility;
import com.unicom.dcLoader.Utils;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();


		System.loadLibrary("megjb");

		if (NetUtility.getOperatorType(this) == NetUtility.CHINAUNICOM) {
	        Log.i("",
					"Jerry--Cu Init");
	
			Utils.getInstances().initSDK(this, 
					new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String paycode, int status, int resultCode, String msg) {
						}
					});

		}

	}

}
