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

import account.Password1ClickListener;

/**
 * First step of the password flow; collects the input from etPhone.
 */
public class Password1Activity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button nextButton;
    public Button backButton;
    public EditText inputField;
    public AVLoadingIndicatorView loadingIndicator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_1);

        inputField = findViewById(R.id.etPhone);
        nextButton = findViewById(R.id.btnNext);
        backButton = findViewById(R.id.btnBack);
        loadingIndicator = findViewById(R.id.loadingIndicator);

        // Color the status bar
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds must come first, or the status
        // bar colour does not apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Check if phone passed via Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            inputField.setText(extras.getString("phone"));
        }

        // Handle back button click
        backButton.setOnClickListener(new Password1ClickListener(this, 0));

        // Handle next button click
        nextButton.setOnClickListener(new Password1ClickListener(this, 1));

    }
}
