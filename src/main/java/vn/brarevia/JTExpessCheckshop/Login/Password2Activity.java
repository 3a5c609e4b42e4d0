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

import account.Password2ClickListener;

/**
 * Second step of the password flow; collects the code from etOtp and keeps the phone passed in.
 */
public class Password2Activity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button nextButton;
    public Button backButton;
    public EditText inputField;
    public TextView hintView;
    public AVLoadingIndicatorView loadingIndicator;
    public String phone = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_2);

        inputField = findViewById(R.id.etOtp);
        hintView = findViewById(R.id.tvPhoneHint);
        nextButton = findViewById(R.id.btnVerify);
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
            // The field can become null here when the extras exist but hold no "phone" entry,
            // replacing the empty default.
            phone = extras.getString("phone");
        }

        // Handle back button click
        backButton.setOnClickListener(new Password2ClickListener(this, 0));

        // Handle next button click
        nextButton.setOnClickListener(new Password2ClickListener(this, 1));

        // Fixed hint text that does not include the phone value.
        hintView.setText("email / số điện thoại của bạn");
    }
}
