/*
 * Handles the signup screen: action 0 closes it, and any other value submits the form. A submit
 * reads five fields, stops at the first empty one, hides the keyboard for the focused field and
 * checks the network. It then shows the loading indicator, disables the submit button and enqueues
 * a RegisterRequest. The outcome goes to SignupResponseListener, which re-enables the button.
 */
package account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import network.RequestQueueSingleton;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Login.SignupActivity;

public final class SignupClickListener implements View.OnClickListener {
    public final int action;
    public final SignupActivity activity;

    public SignupClickListener(SignupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SignupActivity act = activity;
        switch (action) {
            default:
                // All five texts are read up front, before validation, so the request uses exactly
                // the values checked here.
                String fullName = act.nameField.getText().toString();
                String username = act.emailField.getText().toString();
                String phone = act.phoneField.getText().toString();
                String password = act.passwordField.getText().toString();
                String email = act.codeField.getText().toString();
                // Order matters. With both name and phone empty, only the name toast appears and
                // the name field gets focus. Each later check runs only when all earlier fields
                // are filled.
                if (TextUtils.isEmpty(fullName)) {
                    act.showToast("Bạn vui lòng nhập họ tên!");
                    act.nameField.requestFocus();
                } else if (TextUtils.isEmpty(username)) {
                    act.showToast("Bạn vui lòng nhập tên đăng nhập!");
                    act.emailField.requestFocus();
                } else if (TextUtils.isEmpty(phone)) {
                    act.showToast("Bạn vui lòng nhập mật khẩu!");
                    act.phoneField.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    act.showToast("Bạn vui lòng nhập số điện thoại!");
                    act.passwordField.requestFocus();
                } else if (TextUtils.isEmpty(email)) {
                    act.showToast("Bạn vui lòng nhập email!");
                    act.codeField.requestFocus();
                } else {
                    // Only a field that holds focus has its keyboard hidden.
                    InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (act.nameField.isFocused()) {
                        imm.hideSoftInputFromWindow(act.nameField.getWindowToken(), 0);
                    }
                    if (act.emailField.isFocused()) {
                        imm.hideSoftInputFromWindow(act.emailField.getWindowToken(), 0);
                    }
                    if (act.phoneField.isFocused()) {
                        imm.hideSoftInputFromWindow(act.phoneField.getWindowToken(), 0);
                    }
                    if (act.passwordField.isFocused()) {
                        imm.hideSoftInputFromWindow(act.passwordField.getWindowToken(), 0);
                    }
                    if (act.codeField.isFocused()) {
                        imm.hideSoftInputFromWindow(act.codeField.getWindowToken(), 0);
                    }
                    if (!act.isNetworkAvailable()) {
                        act.showToast("Không có kết nối mạng");
                    } else {
                        act.loadingIndicator.setVisibility(View.VISIBLE);
                        // Disabling submit prevents a duplicate registration while the request
                        // runs.
                        act.submitButton.setEnabled(false);
                        // RegisterRequest takes its values by position, so the order of these
                        // arguments decides which value goes under which parameter key.
                        RequestQueueSingleton.getInstance(act).addToRequestQueue(new RegisterRequest("https://api.example/baseapi/user-register" + BaseActivity.apiQuery, new SignupResponseListener(act), new SignupResponseListener(act), username, phone, fullName, password, email));
                    }
                }
                break;
            // Action 0 only closes the screen; no field is read.
            case 0:
                act.finish();
                break;
        }
    }
}
