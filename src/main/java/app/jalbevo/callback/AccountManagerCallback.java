/*
 * Carries an account-manager activity and a confirmed flag, set once in the constructor, for a
 * two-button dialog callback; the class declares no methods of its own.
 */
package app.jalbevo.callback;

import com.ralveza.jalbevo.activity.AccountManagerActivity;

import app.dialog.TwoButtonDialog;

public final class AccountManagerCallback implements TwoButtonDialog.TwoButtonCallback {
    public final AccountManagerActivity activity;
    public final boolean confirmed;

    public AccountManagerCallback(AccountManagerActivity activity, boolean confirmed) {
        this.activity = activity;
        this.confirmed = confirmed;
    }
}
