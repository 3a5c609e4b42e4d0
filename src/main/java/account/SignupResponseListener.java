/*
 * Receives the signup request's result and restores the loading indicator and submit button in
 * both callbacks before anything else. A JSON response with Result true schedules ActionRunnable
 * 19 on the activity one second later. Result false shows a retry alert. Text that is not JSON or
 * lacks Result shows a server data alert, and a transport failure shows a connection alert.
 */
package account;

import android.os.Handler;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import common.ActionRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Login.SignupActivity;

public final class SignupResponseListener implements Response.Listener<String>, Response.ErrorListener {
    public final SignupActivity activity;
    
    public SignupResponseListener(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        SignupActivity activity = this.activity;
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        activity.submitButton.setEnabled(true);
        activity.showAlert(null, "Lỗi kết nối dữ liệu");
    }

    @Override
    public final void onResponse(String response) {
        SignupActivity activity = this.activity;
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        activity.submitButton.setEnabled(true);
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // Unlike login, success stores no token and shows no alert here.
            Boolean success = jsonResponse.getBoolean("Result");
            if (success) new Handler().postDelayed(new ActionRunnable(19, activity), 1000L);
            else activity.showAlert("Lỗi đăng ký ID", "Vui lòng thử lại");
        } catch (JSONException e) {
            activity.showAlert(null, "Lỗi dữ liệu máy chủ");
        }
    }
}
