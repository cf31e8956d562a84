package com.dormevo.finance;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import res.IdRes;
import res.LayoutIds;

/**
 * Lists the device accounts, then asks for a "mail" auth token for the first one. The token or any
 * error is shown in the result view.
 */
public class SigninGoogle extends Activity {
	public AccountManager accountManager = null;

	public View.OnClickListener loginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// read accounts
				Account[] accounts = accountManager.getAccounts();

				if (accounts.length == 0) {
					((TextView) findViewById(IdRes.result)).setText("No Accounts");
				} else {
					// use first account
					Account account = accounts[0];

					// With this activity given, a needed user confirmation is shown first and the
					// token then comes to the callback. With a null handler, the callback runs on
					// the main thread.
					accountManager.getAuthToken(account,
							"mail",
							null,
							SigninGoogle.this,
							new TokenCallback(), // invoke when done
							null); // no handler
				}
			} catch (Exception ex) {
				showMessage(ex.toString());
			}
		}
	};

	public void showMessage(String message) {
		((TextView) findViewById(IdRes.result)).setText(message);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.sign_in_google);

		try {
			// Get accountManager
			accountManager = AccountManager.get(this);

			// read accounts
			Account[] accounts = accountManager.getAccounts();

			// Show accounts in a form
			String messageText = "Accounts: " + accounts.length + "\n";
			for (Account a : accounts) {
				messageText += a.toString() + "\n";
			}
			((TextView) findViewById(IdRes.message)).setText(messageText);
		} catch (Exception ex) {
			((TextView) findViewById(IdRes.message)).setText(ex.toString());
		}
		((Button) findViewById(IdRes.login)).setOnClickListener(loginClickListener);
	}

	/** Callback after token retrieved */
	public class TokenCallback implements AccountManagerCallback<Bundle> {
		// Invoked when token retrieved
		@Override
		public void run(AccountManagerFuture<Bundle> future) {
			try {
				Bundle result = future.getResult();

				// bundle contains intent for other of two possible next steps:
				// the intent allows the user to confirm the application access
				// then AccountManager will create a callback to get the token
				Object intent = result.get(AccountManager.KEY_INTENT);
				if (intent != null) {
					// User input required
					startActivity((Intent) intent);
				} else {
					// got token
					showMessage("Token: " + result.getString(AccountManager.KEY_AUTHTOKEN));
				}
			} catch (Exception ex) {
				// getResult throws on cancel, authenticator or network failure; the error text is
				// shown.
				showMessage(ex.toString());
			}
		}
	}
}
