/*
 * Robolectric tests that drive the app as Android and Unity would. start() sets the SIM operator,
 * reruns MyApplication.onCreate and launches the manifest's launcher; tests then call PayWrapper's
 * Unity_ methods and drain the main looper so the stub SDKs' posted answers arrive. Outcomes are
 * read from logged lines and the latest toast. PayWrapper keeps its chosen handler in a static
 * field, so freshProcess clears it around each test, as a new process would.
 */
package com.zentevik.troz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.estore.ui.CTEStoreSDKActivity;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;
import com.zentevik.wh.i.IPurchaseHandler;
import com.zentevik.wh.utility.NetUtility;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of shared JOBS.md, run as Android and Unity's scripts reach them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Robolectric creates the application before a test can set the SIM, so start() calls onCreate
	 * again once the operator is set.
	 */
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	private final PayWrapper payWrapper = CustomUnityPlayerActivity.payWrapper;

	/**
	 * Runs both before and after each test. null works as the target because purchaseHandler is
	 * static, and 2 is every stub's unpaid answer.
	 */
	@Before
	@After
	public void freshProcess() throws Exception {
		handlerField().set(null, null);
		GameInterface.setNextResult(2);
		Utils.setNextFlag(2);
		EgamePay.setNextResult(2);
	}

	private static Field handlerField() throws Exception {
		Field field = PayWrapper.class.getDeclaredField("purchaseHandler");
		field.setAccessible(true);
		return field;
	}

	private void setSim(String mccMnc) {
		// Robolectric's shadow returns this string from getSimOperator, which is what NetUtility
		// reads.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(mccMnc);
	}

	/** Starts the app on that SIM as Android would, through the launcher the manifest names. */
	private ActivityController<CustomUnityPlayerActivity> start(String mccMnc) {
		setSim(mccMnc);
		app.onCreate();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(CustomUnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup();
	}

	/** Starts on that SIM, sets the billing stand-ins' next answer and orders the id. */
	private void order(String mccMnc, int answer, String id) {
		start(mccMnc);
		// All three stubs get the answer because the SIM decides which SDK the order reaches; the
		// unused answers are reset by freshProcess.
		GameInterface.setNextResult(answer);
		Utils.setNextFlag(answer);
		EgamePay.setNextResult(answer);
		payWrapper.Unity_Order(id);
		// The stubs post their answers to the main looper, so the listeners run only when it is
		// idled here.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Any tag matches, so a short text can match more than one SDK's line.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startInitialisesUnicomSdkOnlyOnUnicomSim() {
		assertSame(start("46001").pause().get(), UnityPlayer.currentActivity);
		// On a Unicom SIM the application's start must initialise the Unicom SDK; the log is then
		// cleared so only the second start counts.
		assertTrue(logged("initSDK"));
		ShadowLog.clear();
		setSim("46000");
		app.onCreate();
		assertFalse(logged("initSDK"));
	}

	@Test
	public void operatorComesFromSim() {
		int u = NetUtility.UNKNOWN, m = NetUtility.CHINAMOBILE, cu = NetUtility.CHINAUNICOM,
				t = NetUtility.CHINATELECOM;
		// The index is the MNC, so expected[7] checks 46007 (mobile) and expected[10] checks the
		// unlisted 46010 (UNKNOWN).
		int[] expected = { m, cu, m, t, m, t, cu, m, m, cu, u, t };
		for (int mnc = 0; mnc < expected.length; mnc++) {
			setSim(String.format("460%02d", mnc));
			assertEquals("460" + mnc, expected[mnc], NetUtility.getOperatorType(app));
		}
		setSim("");
		assertEquals(u, NetUtility.getOperatorType(app));
	}

	@Test
	public void initReachesChosenSdk() throws Exception {
		start("46000");
		payWrapper.Unity_Init();
		idle();
		assertTrue(logged("initializeApp"));
		// Cleared so the next Unity_Init chooses again, now from the telecom SIM.
		handlerField().set(null, null);
		setSim("46003");
		payWrapper.Unity_Init();
		idle();
		assertEquals("init com.zentevik.troz", ShadowLog.getLogsForTag("EgamePay").get(0).msg);
	}

	/**
	 * A paid order must be billed under the SDK's code, reported to Unity's JiFei object with the
	 * ordered id 3, and end with the SDK's success toast.
	 */
	private static void assertPaid(String billed, String toast) {
		assertTrue(logged(billed));
		assertTrue(logged("JiFei.PaySucceedCallBack(3)"));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mobileOrderPaid() {
		order("46000", 1, "3");
		assertPaid("doBilling 009", "购买成功");
	}

	@Test
	public void unicomOrderPaid() {
		order("46001", 1, "3");
		assertPaid("pay 009", "支付成功");
	}

	@Test
	public void telecomOrderPaid() {
		order("46003", 1, "3");
		assertPaid("pay 5154039", "道具(土豪金特权支付成功");
	}

	@Test
	public void eStoreOrderStartsPayActivity() {
		CustomUnityPlayerActivity activity = start("46003").get();
		// Built directly rather than through PayWrapper, so this checks only the eStore handler's
		// intent.
		new com.zentevik.wh.te.PurchaseHandler(activity).order("3");
		// Robolectric records an activity started for a result without running it, so the stub's
		// cancel never comes back here.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CTEStoreSDKActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(100, started.requestCode);
		Bundle extras = started.intent.getExtras();
		assertEquals(PurchaseItem.item3.idContentTE, extras.getString("appcode"));
		assertEquals("土豪金特权", extras.getString("chargeName"));
		assertEquals("29.00", extras.getString("price"));
		assertEquals("3", PayWrapper.getPreferences().getString("itemtype", null));
	}

	@Test
	public void mmBillingFinishReportsLastOrder() throws Exception {
		order("46000", 2, "2");
		IPurchaseHandler handler = (IPurchaseHandler) handlerField().get(null);
		// Called as the MM SDK would call it: code 1001 must report the last ordered id, 2, even
		// though the order itself answered unpaid.
		handler.onBillingFinish(1001, null);
		assertTrue(logged("JiFei.PaySucceedCallBack(2)"));
		handler.onBillingFinish(1002, null);
		assertTrue(logged("PayWrapper_mm_Handler.Handler_PaySucceed"));
	}

	@Test
	public void unityToastShowsItsText() {
		start("46000");
		payWrapper.Unit_showToast(0);
		idle();
		assertEquals("不支持电信支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itemLookup() {
		assertSame(PurchaseItem.item4, PurchaseItem.getPurchaseItemById("2207219"));
		assertNull(PurchaseItem.getPurchaseItemById("99"));
	}

	@Test
	public void unpaidAndCancelledOrdersReportNothing() throws Exception {
		// Each case is SIM, stub answer (2 failed, 3 cancelled) and expected toast; Egame's
		// failure text ends in -1, the error code its stub passes to payFailed.
		Object[][] cases = { { "46000", 2, "购买失败" }, { "46000", 3, "购买取消" },
				{ "46001", 2, "支付失败" }, { "46001", 3, "支付取消" },
				{ "46003", 2, "道具(土豪金特权支付失败-1" }, { "46003", 3, "道具土豪金特权支付取消" } };
		for (Object[] c : cases) {
			handlerField().set(null, null);
			order((String) c[0], (Integer) c[1], "3");
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(logged("JiFei"));
	}

	@Test
	public void unknownIdStartsNoPaymentOnMmAndCu() throws Exception {
		for (String sim : new String[] { "46000", "46001" }) {
			handlerField().set(null, null);
			// Id 99 has no item, as itemLookup shows, so neither SDK may be asked to bill.
			order(sim, 1, "99");
		}
		assertFalse(logged("doBilling") || logged("pay "));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void handlerIsChosenOncePerProcess() {
		start("46000");
		payWrapper.Unity_Init();
		idle();
		// The SIM changes after Unity_Init, but the handler chosen then stays, so item 1 still
		// goes to MM.
		setSim("46001");
		payWrapper.Unity_Order("1");
		idle();
		assertTrue(logged("doBilling 007"));
		assertFalse(logged("pay 007"));
	}
}
