/*
 * Holds one order of a purchase report, read from and written back to the same three JSON keys, so
 * a stored order parses again.
 */
package no.dalletro.billing.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order of the Market's purchase reports.
 */
public class Transaction {

	/**
	 * The Market's purchase states, in the order of their numbers.
	 */
	public enum PurchaseState {
		PURCHASED, CANCELLED, REFUNDED;

		/**
		 * The number indexes the constants directly: 0 is PURCHASED, 2 REFUNDED.
		 */
		public static PurchaseState valueOf(int state) {
			return values()[state];
		}
	}

	public String orderId;
	public String productId;
	public PurchaseState purchaseState;

	public static Transaction parse(JSONObject json) throws JSONException {
		Transaction t = new Transaction();
		t.orderId = json.getString("orderId");
		t.productId = json.getString("productId");
		t.purchaseState = PurchaseState.valueOf(json.getInt("purchaseState"));
		return t;
	}

	public JSONObject toJson() throws JSONException {
		// The state is stored by its ordinal, which parse turns back into the same constant.
		return new JSONObject().put("orderId", orderId).put("productId", productId)
				.put("purchaseState", purchaseState.ordinal());
	}
}
