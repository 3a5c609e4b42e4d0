package vn.brarevia.JTExpessCheckshop.Login;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.R;

/**
 * Simple screen whose only action closes itself.
 */
public class ConfirmActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    public Button confirmButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        // The confirm action is bound to the view with id btnBack.
        confirmButton = findViewById(R.id.btnBack);

        // Color the status bar
        Window window = getWindow();
        // Clearing translucency and enabling system bar backgrounds must come first, or the status
        // bar colour does not apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // Handle confirm button click
        confirmButton.setOnClickListener(view -> {
            finish();
        });
    }
}
