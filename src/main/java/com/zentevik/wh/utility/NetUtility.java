/*
 * Reads the SIM operator's MCC+MNC through TelephonyManager and maps it to one of four int codes.
 * Any code not listed, such as "46010" or an empty string, gives UNKNOWN.
 */
package com.zentevik.wh.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells the SIM's operator from its MCC+MNC.
 */
public class NetUtility {
	public static final int UNKNOWN = 0;
	public static final int CHINAMOBILE = 1;
	public static final int CHINAUNICOM = 2;
	public static final int CHINATELECOM = 3;

	public static int getOperatorType(Context context) {
		String operator = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		// A null here would make the string switch throw NullPointerException, so it is mapped to
		// UNKNOWN before the switch.
		if (operator == null) {
			return UNKNOWN;
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return CHINAMOBILE;
		case "46001":
		case "46006":
		case "46009":
			return CHINAUNICOM;
		case "46003":
		case "46005":
		case "46011":
			return CHINATELECOM;
		default:
			return UNKNOWN;
		}
	}
}
