/*
 * Handles the login screen's clicks, with action picking the button: language switch, login
 * submit, signup or password recovery. A login submit checks the two fields and hides the
 * keyboard. If a network is available, it shows the loading indicator, disables the button and
 * enqueues a type 0 ApiRequest. Its results go to LoginResponseListener, which restores the
 * indicator and button.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import network.RequestQueueSingleton;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.Login.Password1Activity;
import vn.brarevia.JTExpessCheckshop.Login.SignupActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;
    public LoginClickListener(LoginActivity loginActivity, int n) {
        action = n;
        activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.getClass();
                // Toggles between two languages: a stored "vi" becomes "en", and any other stored
                // value becomes "vi".
                String language = BaseActivity.session.getStringPref("language");
                String lang = "vi";
                if (language.equals("vi")) {
                    lang = "en";
                }
                BaseActivity.session.putStringPref("language", lang);
                BaseActivity.applyLocale(activity, lang);
                // Finishing the activity and restarting it with its own intent rebuilds the screen
                // so the newly applied locale takes effect.
                Intent intent = activity.getIntent();
                activity.finish();
                activity.startActivity(intent);
                return;
            case 1:
                String username = activity.phoneField.getText().toString();
                String password = activity.passwordField.getText().toString();
                // Checks run in order, so only the first empty field gets a toast and focus. The
                // password is checked only once the name is filled.
                if (TextUtils.isEmpty(username)) {
                    activity.showToast(activity.getString(2131886217));
                    activity.phoneField.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    activity.showToast(activity.getString(2131886216));
                    activity.passwordField.requestFocus();
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only for whichever of the two fields holds focus.
                    if (activity.phoneField.isFocused()) {
                        inputMethodManager.hideSoftInputFromWindow(activity.phoneField.getWindowToken(), 0);
                    }
                    if (activity.passwordField.isFocused()) {
                        inputMethodManager.hideSoftInputFromWindow(activity.passwordField.getWindowToken(), 0);
                    }
                    if (!activity.isNetworkAvailable()) {
                        activity.showToast(activity.getString(2131886140));
                    } else {
                        activity.loadingIndicator.setVisibility(View.VISIBLE);
                        // Disabling the button stops a second request while this one is in flight.
                        // LoginResponseListener turns it back on in both its callbacks.
                        activity.loginButton.setEnabled(false);
                        RequestQueueSingleton.getInstance(activity).addToRequestQueue(new ApiRequest("https://api.example/baseapi/get-author-token" + BaseActivity.apiQuery, new LoginResponseListener(activity), new LoginResponseListener(activity), username, password));
                    }
                }
                return;
            case 2:
                activity.getClass();
                activity.startActivity(new Intent(activity, SignupActivity.class));
                return;
            // Any action other than 0, 1 or 2 opens the first password recovery screen.
            default:
                activity.getClass();
                activity.startActivity(new Intent(activity, Password1Activity.class));
        }
    }
}
