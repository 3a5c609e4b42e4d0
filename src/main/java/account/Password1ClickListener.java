/*
 * Handles the first password recovery screen: action 0 closes it, and any other value submits the
 * entered login name. A submit checks the field is not empty, hides the keyboard and checks the
 * network. It then opens Password2Activity with the text under the phone extra.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import vn.brarevia.JTExpessCheckshop.Login.Password1Activity;
import vn.brarevia.JTExpessCheckshop.Login.Password2Activity;

public final class Password1ClickListener implements View.OnClickListener {
    public final int action;
    public final Password1Activity activity;
    
    public Password1ClickListener(Password1Activity password1Activity, int n) {
        action = n;
        activity = password1Activity;
    }

    @Override
    public final void onClick(View view) {
        Password1Activity activity = this.activity;
        switch (action) {
            // Although listed first, default runs only for values other than 0, since the switch
            // matches case 0 before falling back.
            default:
                if (TextUtils.isEmpty(activity.inputField.getText().toString())) {
                    activity.showToast("Bạn vui lòng nhập tên đăng nhập!");
                    activity.inputField.requestFocus();
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (activity.inputField.isFocused()) {
                        inputMethodManager.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
                    }
                    if (!activity.isNetworkAvailable()) {
                        activity.showToast("Không có kết nối mạng");
                    } else {
                        // The indicator and button are shown and restored in the same pass, before
                        // the next screen starts, so the button is usable again on return.
                        activity.loadingIndicator.setVisibility(View.VISIBLE);
                        activity.nextButton.setEnabled(false);
                        activity.loadingIndicator.setVisibility(View.INVISIBLE);
                        activity.nextButton.setEnabled(true);
                        activity.startActivity(new Intent(activity, Password2Activity.class).putExtra("phone", activity.inputField.getText().toString()));
                    }
                }
                return;
            case 0:
                activity.finish();
        }
    }
}
