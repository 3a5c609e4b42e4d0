/*
 * Receives both outcomes of the login request and first restores the loading indicator and login
 * button in each case. If Result is true, it marks the session as logged in and stores Token as
 * userToken for later Bearer headers. It then schedules ActionRunnable 18 on the activity one
 * second later while an alert shows.
 */
package account;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.ActionRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;

public final class LoginResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final LoginActivity activity;

    public LoginResponseListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LoginActivity activity = this.activity;
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        activity.loginButton.setEnabled(true);
        activity.showAlert(null, activity.getString(2131886142));
    }

    @Override
    public final void onResponse(String response) {
        LoginActivity activity = this.activity;
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        activity.loginButton.setEnabled(true);
        try {
            // Text that does not parse, or a missing Result or Token key, throws JSONException and
            // ends in the data error alert. If Result is true but Token is absent, the logged-in
            // flag is already set before the throw.
            JSONObject jsonResponse = new JSONObject(response);
            if (jsonResponse.getBoolean("Result")) {
                BaseActivity.session.setUserLogged(Boolean.TRUE);
                BaseActivity.session.putStringPref("userToken", jsonResponse.getString("Token"));
                new Handler().postDelayed(new ActionRunnable(18, activity), 1000L);
                activity.showAlert(activity.getString(2131886220), activity.getString(2131886226));
            } else {
                activity.showAlert(activity.getString(2131886218), activity.getString(2131886219));
            }
        } catch (JSONException e) {
            activity.showAlert(null, activity.getString(2131886138));
        }
    }
}
