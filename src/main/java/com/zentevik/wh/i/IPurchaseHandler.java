/*
 * Set-up and order are called into a handler, and the on methods carry each SDK's result codes
 * back, with a raw HashMap for billing and query results.
 */
package com.zentevik.wh.i;

import java.util.HashMap;

/**
 * A carrier's billing handler, as PayWrapper holds it: the SDK's set-up, an order by Unity id,
 * and the SDK's callbacks.
 */
public interface IPurchaseHandler {
	void initPurchaseSDK();

	void order(String identifier);

	void onInitFinish(int code);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onBillingFinish(int code, HashMap param);

	void onQueryFinish(int code, HashMap param);

	void onUnsubscribeFinish(int code);
}
