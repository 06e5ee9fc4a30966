// Stand-in for China Telecom eStore's pay activity. It bills nothing: started for a payment, it
// finishes with RESULT_CANCELED.
package com.estore.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class CTEStoreSDKActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads only appcode, unlike the real activity, which shows chargeName and price.
		Log.i("CTEStoreSDKActivity", "pay " + getIntent().getStringExtra("appcode"));
		setResult(RESULT_CANCELED);
		finish();
	}
}
