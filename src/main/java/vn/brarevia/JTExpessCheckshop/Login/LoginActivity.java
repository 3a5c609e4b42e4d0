package vn.brarevia.JTExpessCheckshop.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.state.WrapperHandler;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.core.content.ContextCompat;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.R;

import account.LoginClickListener;

/**
 * Entry screen; PortalFragment sends users here when the session is not logged in.
 */
public class LoginActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button loginButton;
    public Button signupButton;
    public Button forgotButton;
    public Button secondaryButton;
    public EditText phoneField;
    public EditText passwordField;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the locale comes straight from the session, falling back to
        // "vi" when no language is stored; the session is opened here on the application's preferences.
        BaseActivity.session = new WrapperHandler(newBase);
        String lang = BaseActivity.session.getStringPref("language");
        if (lang.isEmpty()) {
            lang = "vi";
        }
        super.attachBaseContext(applyLocale(newBase, lang));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginButton = findViewById(R.id.btnLogin);
        phoneField = findViewById(R.id.etPhone);
        passwordField = findViewById(R.id.etPassword);
        signupButton = findViewById(R.id.btnSignup);
        forgotButton = findViewById(R.id.btnForgot);
        secondaryButton = findViewById(R.id.btnSecondary);
        loadingIndicator = findViewById(R.id.loadingIndicator);

        // Color the status bar
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds must come first, or the status
        // bar colour does not apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Handle login button click
        loginButton.setOnClickListener(new LoginClickListener(this, 1));

        // Handle signup button click
        signupButton.setOnClickListener(new LoginClickListener(this, 2));

        // Handle forgot button click
        forgotButton.setOnClickListener(new LoginClickListener(this, 3));

        // Handle secondary button click: the language switch
        secondaryButton.setOnClickListener(new LoginClickListener(this, 0));

        // Generate device token
        String deviceToken = BaseActivity.session.getStringPref("deviceToken");
        // The device token is created once and kept in the session; later launches reuse the
        // stored value.
        if (deviceToken.isEmpty()) {
            BaseActivity.session.putStringPref("deviceToken", BaseActivity.generateToken());
        }

    }
}
