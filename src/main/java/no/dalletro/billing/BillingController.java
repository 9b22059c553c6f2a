package no.dalletro.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.android.vending.billing.MarketBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import no.dalletro.billing.helper.AbstractBillingObserver;
import no.dalletro.billing.model.Transaction;
import no.dalletro.billing.security.DefaultSignatureValidator;
import no.dalletro.billing.utils.AESObfuscator;

/**
 * Talks to the Market's billing service for the app. The Market's answers reach the registered
 * observers later, on the main thread, as the service's broadcasts do.
 */
public class BillingController {

	public interface IConfiguration {
		public byte[] getObfuscationSalt();
		public String getPublicKey();
	}

	private static final String TAG = "BillingController";
	/**
	 * Name of the preferences file that holds the stored orders.
	 */
	private static final String TRANSACTIONS = "no.dalletro.billing.transactions";

	static boolean debug = false;
	static IConfiguration configuration = null;
	/**
	 * A copy-on-write set, so an observer may unregister during a callback without upsetting the
	 * loop, and registering one twice keeps one entry.
	 */
	private static final Set<AbstractBillingObserver> observers = new CopyOnWriteArraySet<AbstractBillingObserver>();

	/**
	 * Gates the billing log output only.
	 */
	public static void setDebug(boolean value) {
		debug = value;
	}

	public static void setConfiguration(IConfiguration config) {
		configuration = config;
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	private static void later(Runnable answer) {
		// A posted Runnable runs after the work the main thread is doing now, even when called
		// from the main thread.
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static void checkBillingSupported(Context context) {
		final boolean supported = MarketBillingService.checkBillingSupported(context.getPackageName());
		later(new Runnable() {
			public void run() {
				for (AbstractBillingObserver o : observers) o.onBillingChecked(supported);
			}
		});
	}

	/**
	 * confirm is for the Market's own confirmation; the answer and any order report come later.
	 */
	public static void requestPurchase(final Context context, final String itemId, boolean confirm) {
		String packageName = context.getPackageName();
		final BillingRequest.ResponseCode response =
				BillingRequest.ResponseCode.valueOf(MarketBillingService.requestPurchase(packageName, itemId));
		final String[] report = MarketBillingService.purchaseReport(packageName, Collections.singleton(itemId));
		later(new Runnable() {
			public void run() {
				for (AbstractBillingObserver o : observers) o.onRequestPurchaseResponse(itemId, response);
				// Observers hear the response first; report[0] is the signed data and report[1]
				// its signature.
				if (report != null) onPurchaseStateChanged(context, report[0], report[1]);
			}
		});
	}

	public static void restoreTransactions(final Context context) {
		final String[] report = MarketBillingService.restoreTransactions(context.getPackageName());
		later(new Runnable() {
			public void run() {
				// The restored orders reach the observers before onTransactionsRestored, which
				// sets their restored flag.
				if (report != null) onPurchaseStateChanged(context, report[0], report[1]);
				for (AbstractBillingObserver o : observers) o.onTransactionsRestored();
			}
		});
	}

	/**
	 * A purchase report: the orders in JSON and their signature. A report that does not verify
	 * against the configured public key is dropped; each order of one that does is stored and told
	 * to the observers.
	 */
	public static void onPurchaseStateChanged(Context context, String signedData, String signature) {
		// A new validator is made for each report from the key configured at that moment.
		if (!new DefaultSignatureValidator(configuration.getPublicKey()).validate(signedData, signature)) {
			if (debug) Log.w(TAG, "purchase report dropped: signature does not verify");
			return;
		}
		try {
			JSONArray orders = new JSONObject(signedData).getJSONArray("orders");
			for (int i = 0; i < orders.length(); i++) {
				Transaction t = Transaction.parse(orders.getJSONObject(i));
				// An order id seen before overwrites its stored entry; a JSON error further on
				// stops the loop, but orders already stored stay.
				transactions(context).edit().putString(t.orderId, obfuscator(context).obfuscate(t.toJson().toString())).commit();
				for (AbstractBillingObserver o : observers) o.onPurchaseStateChanged(t.productId, t.purchaseState);
			}
		} catch (JSONException e) {
			if (debug) Log.w(TAG, "purchase report unreadable", e);
		}
	}

	/**
	 * The stored orders; one that does not unobfuscate is left out.
	 */
	public static List<Transaction> getTransactions(Context context) {
		List<Transaction> list = new ArrayList<Transaction>();
		AESObfuscator obfuscator = null;
		for (Object stored : transactions(context).getAll().values()) {
			try {
				// Made on the first stored entry only, so with nothing stored the configuration
				// and device id are not read.
				if (obfuscator == null) obfuscator = obfuscator(context);
				list.add(Transaction.parse(new JSONObject(obfuscator.unobfuscate((String) stored))));
			} catch (Exception e) {
				if (debug) Log.w(TAG, "stored transaction unreadable", e);
			}
		}
		return list;
	}

	private static SharedPreferences transactions(Context context) {
		return context.getSharedPreferences(TRANSACTIONS, Context.MODE_PRIVATE);
	}

	private static AESObfuscator obfuscator(Context context) {
		String password = context.getPackageName()
				+ Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new AESObfuscator(configuration.getObfuscationSalt(), password);
	}
}
