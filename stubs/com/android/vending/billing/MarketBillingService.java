package com.android.vending.billing;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Market's billing service on the phone: a plain stand-in, not the real service.
 * It answers unpaid: billing is supported, a purchase request answers RESULT_USER_CANCELED and
 * reports no order, and a restore reports none. Only a test's own call to setPaid or
 * setBillingSupported changes that. A paid item's order report is signed with the stand-in's own
 * key, never with the developer's.
 */
public final class MarketBillingService {

	// The Market's response codes
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;

	private static boolean supported = true;
	private static final Set<String> paid = new HashSet<String>();
	private static KeyPair ownKey;

	/** For tests only. */
	public static void setBillingSupported(boolean value) {
		supported = value;
	}

	/** For tests only. */
	public static void setPaid(String itemId, boolean value) {
		if (value) paid.add(itemId); else paid.remove(itemId);
	}

	public static boolean checkBillingSupported(String packageName) {
		return supported;
	}

	public static int requestPurchase(String packageName, String itemId) {
		if (!supported) return RESULT_BILLING_UNAVAILABLE;
		return paid.contains(itemId) ? RESULT_OK : RESULT_USER_CANCELED;
	}

	/**
	 * The order report for those of the items that are paid, as {signedData, signature}, or null
	 * when there is none.
	 */
	public static String[] purchaseReport(String packageName, Collection<String> itemIds) {
		try {
			JSONArray orders = new JSONArray();
			for (String itemId : itemIds) {
				if (!supported || !paid.contains(itemId)) continue;
				orders.put(new JSONObject().put("orderId", packageName + "." + itemId).put("productId", itemId)
						.put("purchaseState", 0));
			}
			if (orders.length() == 0) return null;
			String signedData = new JSONObject().put("orders", orders).toString();
			if (ownKey == null) ownKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();
			Signature signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(ownKey.getPrivate());
			signer.update(signedData.getBytes("UTF-8"));
			return new String[] {signedData, Base64.getEncoder().encodeToString(signer.sign())};
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String[] restoreTransactions(String packageName) {
		return purchaseReport(packageName, paid);
	}
}
