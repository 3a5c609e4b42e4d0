/*
 * Handles the code entry step of password recovery using the activity's phone value. Action 0 goes
 * back to Password1Activity with that phone value and closes this screen. Any other value checks
 * the code field is filled, hides the keyboard and checks the network. It then opens
 * Password3Activity with both phone and code extras.
 */
package account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import vn.brarevia.JTExpessCheckshop.Login.Password1Activity;
import vn.brarevia.JTExpessCheckshop.Login.Password2Activity;
import vn.brarevia.JTExpessCheckshop.Login.Password3Activity;

public final class Password2ClickListener implements View.OnClickListener {
    public final int action;
    public final Password2Activity activity;

    public Password2ClickListener(Password2Activity password2Activity, int n) {
        action = n;
        activity = password2Activity;
    }

    @Override
    public final void onClick(View view) {
        Password2Activity activity = this.activity;
        switch (action) {
            default:
                if (TextUtils.isEmpty(activity.inputField.getText().toString())) {
                    activity.showToast("Vui lòng nhập mã xác thực!");
                    activity.inputField.requestFocus();
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (activity.inputField.isFocused()) {
                        inputMethodManager.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
                    }
                    if (!activity.isNetworkAvailable()) {
                        activity.showToast("Không có kết nối mạng");
                    } else {
                        activity.loadingIndicator.setVisibility(View.VISIBLE);
                        activity.nextButton.setEnabled(false);
                        activity.loadingIndicator.setVisibility(View.INVISIBLE);
                        activity.nextButton.setEnabled(true);
                        // Phone is passed through from this activity unchanged, and code is the
                        // text entered here, under the keys phone and code.
                        activity.startActivity(new Intent(activity, Password3Activity.class).putExtra("phone", activity.phone).putExtra("code", activity.inputField.getText().toString()));
                    }
                }
                return;
            case 0:
                activity.getClass();
                // Going back starts a fresh Password1Activity with the phone extra before
                // finishing, rather than only finishing as the other steps do.
                Intent intent = new Intent(activity, Password1Activity.class);
                intent.putExtra("phone", activity.phone);
                activity.startActivity(intent);
                activity.finish();
        }
    }
}
