/*
 * Lets the user choose a purchase tier from zero to five stars and buy the matching in-app item
 * through BillingController. onCreate builds an observer that forwards billing callbacks to this
 * activity, sets up the widgets, registers the observer and asks whether billing is supported; a
 * supported result restores past transactions and enables the buy button. The star count picks the
 * price text, the flipper image and the SKU from CatalogEntry.CATALOG. Purchase responses update
 * the info text, and updateOrder switches the screen to a thank-you view once any stored
 * transaction is purchased.
 */
package no.dalletro.android.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import java.util.List;

import no.dalletro.android.application.DalleTroApplication;
import no.dalletro.billing.BillingController;
import no.dalletro.billing.BillingRequest;
import no.dalletro.billing.helper.AbstractBillingObserver;
import no.dalletro.billing.model.Transaction;
import no.dalletro.market.billing.R;
import no.belvimex.android.backupcontacts.BackupContacts;

public class Market extends Activity implements ViewSwitcher.ViewFactory,RatingBar.OnRatingBarChangeListener
{
	/**
	 * Managed-dialog ids passed to showDialog and matched in onCreateDialog, so the two must
	 * differ.
	 */
	private static final int				DIALOG_BILLING_NOT_SUPPORTED_ID	= 2;
	private static final int INFO_DIALOG = 0;
	private static final String				TAG								= "Market Billing";	
	private AbstractBillingObserver			mBillingObserver;
	
	private ImageButton						mBuyButton;
	private ImageButton						mFinishButton;
	private RatingBar							dollarBar;
	private TextSwitcher mRatingText;
	private String							mSku;
	/**
	 * Current star count and starting tier. setupWidgets reads it as a flipper child index and as
	 * CATALOG[order - 1], so the initial value must be at least 1: with 2 the screen opens on
	 * deal2, CATALOG[1] and "$2 USD".
	 */
	private int 							order = 2;
	private TextView						title,deal,buy,info;
	private ProgressDialog					mProgressDialog					= null;
	private TranslateAnimation				translateAnim;
	private ScaleAnimation					scaleAnim;
	/**
	 * Static, assigned in setupWidgets and read by makeView and the info dialog at the moment each
	 * runs.
	 */
	public  static Typeface tfBold,tfRegular;			
	private ViewFlipper flipper;
	private ImageButton infoButton;
	
	/**
	 * Six images indexed by star count 0 to 5; the flipper gets them in this order, so child index
	 * equals rating.
	 */
	private int[] moods  = new int[] {
			R.drawable.deal0,
			R.drawable.deal1,
			R.drawable.deal2,
			R.drawable.deal3,
			R.drawable.deal4,
			R.drawable.deal5,
			};
	/*
	 * ##############################################
	 * # Create Dialog
	 * ##############################################
	 */
	private Dialog createDialog(int titleId, int messageId)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// Non-cancelable warning alert; the OK button has no listener, so pressing it only closes
		// the dialog.
		dialog.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId).setCancelable(false).setPositiveButton(android.R.string.ok, null);
		return dialog.create();
	}
	/*
	 * ##############################################
	 * # On Billing Check
	 * ##############################################
	 */
	public void onBillingChecked(boolean supported)
	{
		if(DalleTroApplication.getDeveloperModeCheck())Log.i(TAG, "supported: " + supported);
		// The buy button starts disabled in setupWidgets and is enabled here only when billing is
		// supported; otherwise the not-supported alert is shown.
		if(supported)
		{
			restoreTransactions();
			mBuyButton.setEnabled(true);
		}
		else
		{
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Each callback is forwarded to the same-named method of this activity, so the observer
		// holds a reference to it until onDestroy unregisters it.
		mBillingObserver = new AbstractBillingObserver(this)
		{
			@Override
			public void onBillingChecked(boolean supported)
			{
				Market.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state)
			{
				Market.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response)
			{
				Market.this.onRequestPurchaseResponse(itemId, response);
			}
		};

		setContentView(R.layout.market);
		// Widgets are created before the observer is registered and support is checked, because
		// the callbacks touch mBuyButton, info and the other views.
		setupWidgets();
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(this);
		// Applies any purchase already stored, so a returning buyer sees the thank-you view at
		// once.
		updateOrder();
	}
	/*
	 * ##############################################
	 * # On Rating Change
	 * ##############################################
	 */
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromTouch) 
	{
		// The float rating is truncated, so 2.5 stars counts as 2.
		order = (int)rating;
		switch (order) 
		{
		// Zero stars disables buying and shows the first image; mSku keeps the last chosen SKU.
		case 0:
			mRatingText.setText("Sorry, no deal.");
			mBuyButton.setEnabled(false);
			flipper.setDisplayedChild(order);
			break;
		case 1:
			mRatingText.setText("$1 USD");
			break;
		case 2:
			mRatingText.setText("$2 USD");
			break;
		// Price doubles with each star: 1, 2, 4, 8 and 16 dollars for one to five stars.
		case 3:
			mRatingText.setText("$4 USD!");
			break;
		case 4:
			mRatingText.setText("$8 USD!!");
			break;
		case 5:
			mRatingText.setText("$16 USD!!!");
			flipper.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
			break;
		default:
			break;
		}
		// Every rating of one or more picks SKU and image from the star count: three stars gives
		// CATALOG[2] and flipper child 3, and re-enables the buy button.
		if (order >= 1) 
		{
			mSku = CatalogEntry.CATALOG[order - 1].sku;
			mBuyButton.setEnabled(true);
			flipper.setDisplayedChild(order);
		}
	}
	/**
	 * Rating text Animation
	 */
	@Override
	public View makeView() 
	{
		// Factory the TextSwitcher calls when setFactory runs to build the views it swaps between;
		// each uses the bold face held in tfBold at that time.
		TextView t = new TextView(this);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setTextSize(30);
		t.setTypeface(tfBold);
		t.setTextColor(0xffffff00);
		return t;
	}
	/*
	 * ##############################################
	 * # Create Objects
	 * ##############################################
	 */
	private void setupWidgets()
	{
		// Moves the rating bar down 200 pixels to its place over one second, bouncing at the end.
		translateAnim = new TranslateAnimation(0, 0, -200, 0);
		translateAnim.setInterpolator(new BounceInterpolator());
		translateAnim.setDuration(1000);
		scaleAnim = new ScaleAnimation(0, 10, 0, 10);
		scaleAnim.setInterpolator(new BounceInterpolator());
		scaleAnim.setDuration(1000);
		mRatingText = (TextSwitcher)findViewById(R.id.dollar_switcher);
		mRatingText.setFactory(this);
		// Initial text from order; with 2 it matches the "$2 USD" of case 2 in onRatingChanged.
		mRatingText.setText("$" + order + " USD");
		
		Animation in = AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
		mRatingText.setInAnimation(in);
		mRatingText.setOutAnimation(out);

		flipper = (ViewFlipper)findViewById(R.id.moode);
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
		// One ImageView per mood, added in array order so child i shows moods[i].
		for(int i =0;i<moods.length;i++)
		{
			ImageView imageMood = new ImageView(this);
			imageMood.setImageResource(moods[i]);
			flipper.addView(imageMood,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		flipper.setDisplayedChild(order);
		mSku = CatalogEntry.CATALOG[order-1].sku;
		dollarBar = (RatingBar) findViewById(R.id.dollar_ratingbar);
		dollarBar.setOnRatingBarChangeListener(this);
		dollarBar.startAnimation(translateAnim);

		tfBold  = Typeface.createFromAsset(getAssets(), "fonts/agencybold.ttf");
		tfRegular	 = Typeface.createFromAsset(getAssets(), "fonts/agencyregular.ttf");
		
		title = (TextView)findViewById(R.id.Market_title);
        title.setTypeface(tfBold);
        deal = (TextView)findViewById(R.id.select_deal);
		deal.setTypeface(tfRegular);
        info = (TextView)findViewById(R.id.billing_supported);
		info.setTypeface(tfRegular);
		buy = (TextView)findViewById(R.id.buytext);

		infoButton = (ImageButton)findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {
            	showDialog(INFO_DIALOG);
            }
        });
        
		/*
		 * Buy Button
		 */
        mBuyButton = (ImageButton)findViewById(R.id.buy_button);
		mBuyButton.setFocusable(true);
		// Stays disabled until onBillingChecked reports support or a rating of one or more is
		// chosen.
		mBuyButton.setEnabled(false);
		mBuyButton.requestFocus();
		mBuyButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				BillingController.requestPurchase(Market.this, mSku,false);
				// Kept in a field so the response handlers and updateOrder can dismiss it later.
				mProgressDialog = ProgressDialog.show(Market.this, "Sending purchase request","Waiting for Market response...", true);
			}
		});
		/*
		 * Finish Button
		 */
		mFinishButton = (ImageButton)findViewById(R.id.Restart_application);
		mFinishButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing BackupContacts in the task is brought
				// forward and the activities above it are closed; finish() also closes this one.
				Intent i = new Intent(getApplicationContext(), BackupContacts.class);
				// clear the activities above the target
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Market.this.startActivity(i);
				Market.this.finish();
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Unknown ids fall through and return null.
		Dialog dialog = null;
		switch(id)
		{
			case DIALOG_BILLING_NOT_SUPPORTED_ID:
				dialog = createDialog(R.string.billing_not_supported_title,R.string.billing_not_supported_message);
				break;
			case INFO_DIALOG:
				// Untitled info dialog, stretched to full width, that the user can cancel with
				// Back.
				dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.billing_dialog);dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);					dialog.setCancelable(true);
				TextView textV = (TextView) dialog.findViewById(R.id.billing_title);
				textV.setTypeface(tfBold);
				Button btnCancel = (Button) dialog.findViewById(R.id.ok_btn);
				btnCancel.setTypeface(tfRegular);
				btnCancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{						
						// removeDialog rather than dismiss discards the managed dialog, so
						// onCreateDialog rebuilds it next time.
						removeDialog(INFO_DIALOG);
					}
				});
				break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregistered before super.onDestroy so billing callbacks stop reaching this activity.
		BillingController.unregisterObserver(mBillingObserver);
		super.onDestroy();
	}
	/*
	 * ##############################################
	 * # onPurchaseStateChanged
	 * ##############################################
	 */
	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState purchaseState)
	{
		if(DalleTroApplication.getDeveloperModeCheck())			
		Log.i(TAG, "onPurchaseStateChanged() itemId: " + itemId);		
		// itemId and state are only logged; the UI is rebuilt from the full stored transaction
		// list instead.
		updateOrder();
	}
	/*
	 * ##############################################
	 * # onRequestPurchaseResponse
	 * ##############################################
	 */
	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode responseCode)
	{
		if(DalleTroApplication.getDeveloperModeCheck()) 
		{
			Log.d(TAG, itemId + ": " + responseCode);
		}
		// On RESULT_OK the progress dialog stays up; updateOrder dismisses it once a purchased
		// transaction appears.
		if(responseCode == BillingRequest.ResponseCode.RESULT_OK)
		{
			if(DalleTroApplication.getDeveloperModeCheck()) 
			Log.i(TAG, "purchase was successfully sent to server");
			info.setTextColor(getResources().getColor(R.color.holo_green_light));
			info.setText("Sending purchase request");			
		}
		else if(responseCode == BillingRequest.ResponseCode.RESULT_USER_CANCELED)
		{
			if(DalleTroApplication.getDeveloperModeCheck())
			Log.i(TAG, "user canceled purchase");
			// Null check needed because the progress dialog exists only after the buy button has
			// been pressed.
			if(mProgressDialog!=null)
			mProgressDialog.dismiss();
			info.setTextColor(getResources().getColor(R.color.holo_red_dark));
			info.setText("The purchase dialog was dismissed");
		}
		else
		{
			if(DalleTroApplication.getDeveloperModeCheck())
			Log.i(TAG, "purchase failed");
			if(mProgressDialog!=null)
			mProgressDialog.dismiss();		
			info.setTextColor(getResources().getColor(R.color.holo_red_dark));
			info.setText("Request purchase returned");
		}
	}
	/*
	 * ##############################################
	 * # Restore Transactions
	 * ##############################################
	 */
	private void restoreTransactions()
	{
		// Runs only while the observer reports transactions not yet restored, so the toast and the
		// request do not repeat after that.
		if(!mBillingObserver.isTransactionsRestored())
		{
			BillingController.restoreTransactions(this);
			Toast.makeText(this, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
		}
	}
	/*
	 * ##############################################
	 * # Update purchase information
	 * ##############################################
	 */
	private void updateOrder()
	{
		// An empty list leaves the screen unchanged.
		List<Transaction> transactions = BillingController.getTransactions(this);
		for(Transaction t : transactions)
		{
			// Any purchased transaction, whatever its item, hides the rating bar, the buy button
			// and its label and shows the thank-you text; several purchases repeat the same
			// updates.
			if(t.purchaseState == Transaction.PurchaseState.PURCHASED)
			{
				if(mProgressDialog!=null)
				mProgressDialog.dismiss();
				deal.setText("Thank you for buying ");
				info.setTextColor(getResources().getColor(R.color.holo_blue_bright));
				info.setText("You can now enjoy \nthe application without ad");			
				dollarBar.setVisibility(View.GONE);
				mBuyButton.setVisibility(View.GONE);
				buy.setVisibility(View.GONE);
			}
		}
	}
	/*
	 * ##############################################
	 * # onStop
	 * ##############################################
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		// Drops the info dialog on stop so it is not shown again when the activity returns.
		removeDialog(INFO_DIALOG);		
	}
}
