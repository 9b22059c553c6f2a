/*
 * Logs in to Dropbox on a background thread, then acts on the result on the UI thread.
 * doInBackground returns 1 on success, 0 when account info reports an error, the failed auth
 * status, or NO_NETWORK on any exception; onPostExecute uploads on 1 and otherwise closes the
 * progress with a message.
 */
package no.belvimex.android.util;

import android.os.AsyncTask;

import com.dropbox.client.DropboxAPI;

import no.belvimex.android.backupcontacts.BackupContacts;

public class LoginAsyncTask extends AsyncTask<Void, Void, Integer> {
	
	String mUser;
	String mPassword;
	BackupContacts mBackupContacts;
	DropboxAPI.Account mAccount;
	DropboxAPI.Config mConfig;
	String mErrorMessage = "";
	/**
	 * An authStatus of 2 from authenticate also takes the network-error path.
	 */
	final protected static int NO_NETWORK = 2;
	
	public LoginAsyncTask(BackupContacts act, String username, String password, DropboxAPI.Config config) {
		mBackupContacts = act;
		mUser = username;
		mPassword = password;
		mConfig = config;
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		
		try {
			DropboxAPI mAPI = mBackupContacts.getAPI();
		
			if (!mAPI.isAuthenticated()) {
				
				mConfig = mAPI.authenticate(mConfig, mUser, mPassword);
	
				// The new config reaches the activity even when authentication fails.
				mBackupContacts.setConfig(mConfig);
				
				if (mConfig.authStatus != 1)
					return mConfig.authStatus;
				
			}
			
			mAccount = mAPI.accountInfo();
			
			if (!mAccount.isError())
				return 1;
			else
				return 0;
	
		}catch (Exception e) {
			return NO_NETWORK;
		}

	}
	
	@Override
	protected void onPostExecute(Integer loginCode) {

		if (loginCode == 1){
			if (mConfig != null)
				if (mConfig.authStatus == 1) {
					mBackupContacts.storeTokens(mConfig.accessTokenKey, mConfig.accessTokenSecret);
					mBackupContacts.setLoggedIn(true);
				}
			
			if (mAccount != null)
				mBackupContacts.uploadFile(mAccount);
		}
		else{
			if (loginCode == NO_NETWORK)
				mBackupContacts.closeProgress(2, "Network error: " + mConfig.authDetail);
			else
				mBackupContacts.closeProgress(2, "Unsuccessful login.");
		}
	}
	
	
}
