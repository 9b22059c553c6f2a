/*
 * Sets up app-wide state at startup. It sets a static developer flag from the package's debuggable
 * bit, then passes that flag and a configuration object holding a salt and a public key to
 * BillingController. Other classes read the flag through getDeveloperModeCheck, so it reads false
 * until onCreate has run.
 */
package no.dalletro.android.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import no.dalletro.billing.BillingController;

public class DalleTroApplication extends Application
{
	private static final String			LOG_TAG						= " DalleTroApp: ";
	private static final String			STRICTMODE					= " StrictMode: ";
	/**
	 * Mutable static. It is only ever switched to true, and it stays false when the debuggable
	 * flag is clear or reading the flags throws.
	 */
	private static boolean				DEVELOPER_MODE				= false;

	static final boolean				SUPPORT_DETECT_LEAKED_CLOSABLE_OBJECTS	= Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	
	@Override
	public void onCreate()
	{
		try
		{
			int i = this.getApplicationInfo().flags;
			// Bit test on the flags word: any nonzero result means FLAG_DEBUGGABLE is set in the
			// manifest.
			if((i & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			{
				DEVELOPER_MODE = true;
			}
		}
		catch (Throwable e)
		{
			Log.v(LOG_TAG + STRICTMODE , "... is not available. Skipping...");
		}

		super.onCreate();
		/** Billing Prefs */
		BillingController.setDebug(getDeveloperModeCheck());

		// The anonymous configuration supplies the salt and the Base64 public key on request; both
		// are fixed values returned on every call.
		BillingController.setConfiguration(new BillingController.IConfiguration()
		{
			@Override
			public byte[] getObfuscationSalt()
			{
				// Placeholder salt
				return new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			}
			
			@Override
			public String getPublicKey()
			{
				return "YOUR_BASE64_PUBLIC_KEY";	
			}
		});

	}
	
	/*
	 * ##############################################
	 * # Return DalleTroApplication Log information
	 * ##############################################
	 */
	public static String getLogTag()
	{
		return LOG_TAG;
	}
	
	/*
	 * ##############################################
	 * # Return Enable true or false
	 * ##############################################
	 */
	public static boolean getDeveloperModeCheck()
	{
		return DEVELOPER_MODE;
	}

}
