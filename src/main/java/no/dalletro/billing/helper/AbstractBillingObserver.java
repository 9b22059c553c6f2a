/*
 * Base for the listeners that BillingController calls on the main thread; a subclass answers the
 * three abstract callbacks. The restored flag lives in the activity's own preferences, so it
 * persists between starts.
 */
package no.dalletro.billing.helper;

import android.app.Activity;
import android.content.Context;

import no.dalletro.billing.BillingRequest;
import no.dalletro.billing.model.Transaction;

/**
 * Hears BillingController's answers for one activity, and keeps in the activity's preferences
 * whether its transactions were restored.
 */
public abstract class AbstractBillingObserver {

	private static final String KEY_TRANSACTIONS_RESTORED = "transactionsRestored";

	protected final Activity activity;

	public AbstractBillingObserver(Activity activity) {
		this.activity = activity;
	}

	/**
	 * False until onTransactionsRestored has run once for this activity.
	 */
	public boolean isTransactionsRestored() {
		return activity.getPreferences(Context.MODE_PRIVATE).getBoolean(KEY_TRANSACTIONS_RESTORED, false);
	}

	/**
	 * A subclass that overrides this must call super, or the flag is never set.
	 */
	public void onTransactionsRestored() {
		activity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(KEY_TRANSACTIONS_RESTORED, true).commit();
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
