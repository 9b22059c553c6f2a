/*
 * Drives the Market activity under Robolectric: reaching it from the BackupContacts menu and going
 * back, the rating bar setting price text, deal image and buy button, the buy flow with its
 * progress dialog, the billing-off alert, the info dialog and the one-time restore toast. Each
 * Market is opened through open, which records its controller so tearDown can finish it, and
 * tearDown also turns billing back on because MarketBillingService keeps that flag in a static
 * field across tests. Callbacks from BillingController arrive only once the main looper is idled,
 * so each test idles before checking what they changed.
 */
package no.dalletro.android.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.vending.billing.MarketBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import no.belvimex.android.backupcontacts.BackupContacts;
import no.dalletro.billing.BillingController;
import no.dalletro.billing.BillingRequest;
import no.dalletro.billing.helper.AbstractBillingObserver;
import no.dalletro.billing.model.Transaction;
import no.dalletro.market.billing.R;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

	/**
	 * Every Market opened in a test, kept so tearDown can pause, stop and destroy each one.
	 */
	private final List<ActivityController<Market>> opened = new ArrayList<ActivityController<Market>>();

	private Market open() {
		ActivityController<Market> controller = Robolectric.buildActivity(Market.class).setup();
		opened.add(controller);
		// Work posted while the activity starts runs only when the main looper idles, so it is
		// drained before the activity is handed back.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	@After
	public void tearDown() {
		for (ActivityController<Market> c : opened) c.pause().stop().destroy();
		MarketBillingService.setBillingSupported(true);
	}

	/**
	 * The price shown. Under Robolectric, whose ViewAnimator keeps its own displayed child, the
	 * switcher always writes into the same view, so the text is looked for in both.
	 */
	private static String price(TextSwitcher switcher) {
		String first = ((TextView) switcher.getChildAt(0)).getText().toString();
		return first.length() > 0 ? first : ((TextView) switcher.getChildAt(1)).getText().toString();
	}

	@Test
	public void opensFromTheMenuAndItsReturnButtonGoesBack() {
		BackupContacts backup = Robolectric.buildActivity(BackupContacts.class).setup().get();
		// The billing menu item starts Market; the intent is only recorded, so the test opens
		// Market itself next.
		shadowOf(backup).clickMenuItem(no.belvimex.android.backupcontacts.R.id.billing);
		assertEquals(Market.class.getName(), shadowOf(backup).getNextStartedActivity().getComponent().getClassName());

		Market market = open();
		// The return button starts BackupContacts with FLAG_ACTIVITY_CLEAR_TOP and finishes
		// Market.
		market.findViewById(R.id.Restart_application).performClick();
		Intent back = shadowOf(market).getNextStartedActivity();
		assertEquals(BackupContacts.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(market.isFinishing());
	}

	@Test
	public void eachRatingSetsItsPriceImageAndDealAndBuyingAnswersUnpaid() {
		// Item ids of the purchase requests the observer is told about, in order.
		final List<String> asked = new ArrayList<String>();
		Market market = open();
		AbstractBillingObserver observer = new AbstractBillingObserver(market) {
			public void onBillingChecked(boolean supported) {
			}

			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
			}

			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				asked.add(itemId);
			}
		};
		BillingController.registerObserver(observer);
		RatingBar bar = (RatingBar) market.findViewById(R.id.dollar_ratingbar);
		TextSwitcher price = (TextSwitcher) market.findViewById(R.id.dollar_switcher);
		ViewFlipper image = (ViewFlipper) market.findViewById(R.id.moode);
		// Both arrays are indexed by rating: for example rating 3 shows "$4 USD!" and deal3, and
		// asks for the third catalog entry.
		String[] prices = {"Sorry, no deal.", "$1 USD", "$2 USD", "$4 USD!", "$8 USD!!", "$16 USD!!!"};
		int[] deals = {R.drawable.deal0, R.drawable.deal1, R.drawable.deal2, R.drawable.deal3, R.drawable.deal4, R.drawable.deal5};
		for (int rating = 0; rating <= 5; rating++) {
			bar.setRating(rating);
			assertEquals(prices[rating], price(price));
			assertEquals(rating, image.getDisplayedChild());
			assertEquals(deals[rating], shadowOf(((ImageView) image.getCurrentView()).getDrawable()).getCreatedFromResId());
			// Only rating 0 leaves the buy button disabled, and it is skipped before a purchase is
			// tried.
			assertEquals(rating > 0, market.findViewById(R.id.buy_button).isEnabled());
			if (rating == 0) continue;
			market.findViewById(R.id.buy_button).performClick();
			// Clicking buy shows a progress dialog at once; it stays up until the looper is idled
			// and the answer delivered.
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress instanceof ProgressDialog && progress.isShowing());
			shadowOf(Looper.getMainLooper()).idle();
			// Rating n asks for CATALOG[n - 1], so rating 1 buys the first catalog entry.
			assertEquals(CatalogEntry.CATALOG[rating - 1].sku, asked.get(asked.size() - 1));
			assertFalse(progress.isShowing());
			// No purchase is marked paid here, so every request ends with this dismissed message.
			assertEquals("The purchase dialog was dismissed", ((TextView) market.findViewById(R.id.billing_supported)).getText().toString());
		}
		// Observers stay registered with BillingController after the test unless removed, so this
		// one is taken out.
		BillingController.unregisterObserver(observer);
	}

	@Test
	public void withBillingOffItSaysSoAndDoesNotSell() {
		// Set before open, so the billing check made at start sees it off.
		MarketBillingService.setBillingSupported(false);
		Market market = open();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
		assertEquals(market.getString(R.string.billing_not_supported_title), shadowOf((AlertDialog) dialog).getTitle().toString());
		assertFalse(market.findViewById(R.id.buy_button).isEnabled());
	}

	@Test
	public void theInfoDialogOpensAndItsOkRemovesIt() {
		Market market = open();
		market.findViewById(R.id.info_button).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertTrue(info.isShowing());
		assertNotNull(info.findViewById(R.id.billing_title));
		info.findViewById(R.id.ok_btn).performClick();
		// Robolectric's removeDialog forgets the dialog without dismissing it.
		assertNull(shadowOf(market).getDialogById(0));
		// A second click builds a new dialog, which shows that the ok button removed the first
		// one.
		market.findViewById(R.id.info_button).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != info && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theRestoreToastShowsOnTheFirstOpeningOnly() {
		Market first = open();
		assertEquals(first.getString(R.string.restoring_transactions), ShadowToast.getTextOfLatestToast());
		// Clears the recorded toasts, so a null below means the second opening showed none.
		ShadowToast.reset();
		open();
		// The first opening's restore is remembered, so a second Market in the same test does not
		// restore again.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
