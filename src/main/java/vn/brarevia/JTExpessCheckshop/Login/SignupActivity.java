package vn.brarevia.JTExpessCheckshop.Login;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.core.content.ContextCompat;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.R;

import account.SignupClickListener;

/**
 * Sign-up form that also shows the device token.
 */
public class SignupActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button submitButton;
    public Button backButton;
    public TextView deviceTokenText;
    public EditText nameField;
    public EditText emailField;
    public EditText phoneField;
    public EditText passwordField;
    public EditText codeField;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        deviceTokenText = findViewById(R.id.device_token);
        nameField = findViewById(R.id.etName);
        emailField = findViewById(R.id.etEmail);
        // phoneField is bound to etPassword and passwordField to etPhone, so each field reads the
        // other's view.
        phoneField = findViewById(R.id.etPassword);
        passwordField = findViewById(R.id.etPhone);
        codeField = findViewById(R.id.etCode);
        submitButton = findViewById(R.id.btnSubmit);
        backButton = findViewById(R.id.btnBack);
        loadingIndicator = findViewById(R.id.loadingIndicator);

        // Color the status bar
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds must come first, or the status
        // bar colour does not apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Handle back button click
        backButton.setOnClickListener(new SignupClickListener(this, 0));

        // Handle submit button click
        submitButton.setOnClickListener(new SignupClickListener(this, 1));

        // Set device token
        String deviceToken = BaseActivity.session.getStringPref("deviceToken");
        // Without a stored device token, only a placeholder is displayed and nothing is written
        // back to the session.
        if (deviceToken.isEmpty()) {
            deviceToken = "0000000...00000000";
        }
        deviceTokenText.setText(deviceToken);

    }
}
