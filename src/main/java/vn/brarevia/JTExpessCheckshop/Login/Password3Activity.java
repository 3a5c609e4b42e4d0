package vn.brarevia.JTExpessCheckshop.Login;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.wang.avi.AVLoadingIndicatorView;

import androidx.core.content.ContextCompat;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.R;

import account.Password3ClickListener;

/**
 * Last step of the password flow; the code field is bound to the view with id etPassword.
 */
public class Password3Activity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button nextButton;
    public Button backButton;
    public EditText codeField;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_3);

        codeField = findViewById(R.id.etPassword);
        nextButton = findViewById(R.id.btnConfirm);
        backButton = findViewById(R.id.btnBack);
        loadingIndicator = findViewById(R.id.loadingIndicator);

        // Color the status bar
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds must come first, or the status
        // bar colour does not apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Check if phone & code passed via Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The values read here are not stored anywhere.
            extras.getString("phone");
            extras.getString("code");
        }

        // Handle back button click
        backButton.setOnClickListener(new Password3ClickListener(this, 0));

        // Handle next button click
        nextButton.setOnClickListener(new Password3ClickListener(this, 1));

    }
}
