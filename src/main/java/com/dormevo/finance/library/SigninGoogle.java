/*
 * Lists the device's accounts when it opens and, on Login, asks AccountManager for an auth token
 * of type "mail" for the first account. TokenCallback then either launches the intent
 * AccountManager returns for user action, or shows the token. Errors at each step appear as
 * exception text in the message or result view.
 */
package com.dormevo.finance.library;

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

import com.dormevo.time.R;

public class SigninGoogle extends Activity {

    /**
     * Set in onCreate; the login listener reads it only when clicked, by which time it is
     * assigned.
     */
    public AccountManager accountManager = null;

    public void showMessage(String message) {
        TextView messageText = (TextView) findViewById(R.id.message);
        messageText.setText(message);
    }

    public void showResult(String result) {
        TextView resultText = (TextView) findViewById(R.id.result);
        resultText.setText(result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_google);

        try {
            String message;
            accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccounts();
            // The text starts with the account count, followed by one line per account.
            message = "Accounts: " + accounts.length + "\n";
            for (Account account : accounts) {
                message += account.toString() + "\n";
            }
            showMessage(message);
        } catch (Exception e) {
            // Any failure while reading accounts shows the exception text in place of the list.
            showMessage(e.toString());
        }
        Button login = (Button) findViewById(R.id.login);
        login.setOnClickListener(loginListener);
    }

    public View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Account[] accounts = accountManager.getAccounts();
                if (accounts.length == 0) {
                    showResult("No Accounts");
                    return;
                }
                // The first account in the order returned by getAccounts is always used.
                Account account = accounts[0];
                // With this activity given, a needed user confirmation is shown first; the outcome
                // comes back through TokenCallback.
                accountManager.getAuthToken(account, "mail", null, SigninGoogle.this, new TokenCallback(), null);
            } catch (Exception e) {
                showResult(e.toString());
            }
        }
    };

    public class TokenCallback implements AccountManagerCallback<Bundle> {

        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            try {
                // getResult blocks until the request completes and throws when it is cancelled or
                // fails; the catch below shows that error.
                Bundle bundle = future.getResult();

                Intent intent = (Intent) bundle.get(AccountManager.KEY_INTENT);
                // A returned intent means the user must act first; no token request is made again
                // after it is launched.
                if (intent != null) {
                    startActivity(intent);
                } else {
                    String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    showResult("Token: " + token);
                }
            } catch (Exception e) {
                showResult(e.toString());
            }
        }
    }
}
