/*
 * Exercises BillingController through an observer registered on a BackupContacts activity: the
 * configuration and debug flag set at application start, a purchase whose order report fails to
 * verify, and a restore. Every callback is written into heard as text, so each test asserts on
 * exactly which callbacks came and in what order. Answers are delivered only after the main looper
 * idles. tearDown unregisters the observer and clears the item marked paid, since both live in
 * static state shared by all tests.
 */
package no.dalletro.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import no.belvimex.android.backupcontacts.BackupContacts;
import no.dalletro.android.application.DalleTroApplication;
import no.dalletro.billing.helper.AbstractBillingObserver;
import no.dalletro.billing.model.Transaction;

@RunWith(RobolectricTestRunner.class)
public class BillingControllerTest {

	/**
	 * Each callback as one string, for example "deal_2_usd RESULT_OK" or "checked true".
	 */
	private final List<String> heard = new ArrayList<String>();
	private Activity activity;
	private AbstractBillingObserver observer;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(BackupContacts.class).setup().get();
		observer = new AbstractBillingObserver(activity) {
			public void onBillingChecked(boolean supported) {
				heard.add("checked " + supported);
			}

			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
				heard.add(itemId + " " + state);
			}

			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				heard.add(itemId + " " + response);
			}
		};
		BillingController.registerObserver(observer);
	}

	@After
	public void tearDown() {
		BillingController.unregisterObserver(observer);
		// Paid items sit in a static set, so the item this class marks paid is cleared after every
		// test.
		MarketBillingService.setPaid("deal_2_usd", false);
	}

	@Test
	public void theAppsStartHandsOverItsConfigurationAndDebugFlag() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof DalleTroApplication);
		assertEquals("YOUR_BASE64_PUBLIC_KEY", BillingController.configuration.getPublicKey());
		// The salt must hold 20 bytes.
		assertEquals(20, BillingController.configuration.getObfuscationSalt().length);
		// debug follows the application's FLAG_DEBUGGABLE bit, whichever way it is set.
		assertEquals((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, BillingController.debug);
	}

	@Test
	public void aReportThatDoesNotVerifyIsDroppedAndNothingStored() {
		MarketBillingService.setPaid("deal_2_usd", true);
		BillingController.requestPurchase(activity, "deal_2_usd", false);
		assertTrue("answers come later", heard.isEmpty());
		// Only after idling does the response arrive; its order report is not signed with the
		// configured key, so no purchase state callback follows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[deal_2_usd RESULT_OK]", heard.toString());

		// A hand-made report with a signature that cannot verify must add no callback and store no
		// transaction.
		BillingController.onPurchaseStateChanged(activity,
				"{\"orders\":[{\"orderId\":\"1\",\"productId\":\"deal_2_usd\",\"purchaseState\":0}]}", "not a signature");
		assertEquals(1, heard.size());
		assertTrue(BillingController.getTransactions(activity).isEmpty());
	}

	@Test
	public void aRestoreIsKeptAsDone() {
		assertFalse(observer.isTransactionsRestored());
		BillingController.restoreTransactions(activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(observer.isTransactionsRestored());
		// Nothing is paid, so the restore completes without a single callback.
		assertTrue(heard.isEmpty());
	}
}
