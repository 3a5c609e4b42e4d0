/*
 * Handles the new password step of recovery. Action 0 closes the screen. Any other value checks
 * that codeField holds text, hides its keyboard when focused and checks the network.
 */
package account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import vn.brarevia.JTExpessCheckshop.Login.Password3Activity;

public final class Password3ClickListener implements View.OnClickListener {
    public final int action;
    public final Password3Activity activity;
    
    public Password3ClickListener(Password3Activity password3Activity, int n) {
        action = n;
        activity = password3Activity;
    }

    @Override
    public final void onClick(View view) {
        Password3Activity activity = this.activity;
        switch (action) {
            default:
                // An empty field shows a toast and moves focus back to the field, leaving the
                // button as it was.
                if (TextUtils.isEmpty(activity.codeField.getText().toString())) {
                    activity.showToast("Vui lòng nhập mật khẩu mới!");
                    activity.codeField.requestFocus();
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (activity.codeField.isFocused()) {
                        inputMethodManager.hideSoftInputFromWindow(activity.codeField.getWindowToken(), 0);
                    }
                    if (!activity.isNetworkAvailable()) {
                        activity.showToast("Không có kết nối mạng");
                    } else {
                        // With text present and a network, the indicator is shown and hidden and
                        // the button disabled and re-enabled in one pass, so the screen looks
                        // unchanged afterwards.
                        activity.loadingIndicator.setVisibility(View.VISIBLE);
                        activity.nextButton.setEnabled(false);
                        activity.loadingIndicator.setVisibility(View.INVISIBLE);
                        activity.nextButton.setEnabled(true);
                    }
                }
                return;
            case 0:
                activity.finish();
        }
    }
}
