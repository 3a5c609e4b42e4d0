package androidx.fragment.app;

import android.app.AlertDialog;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.DialogActionListener;

import vn.brarevia.JTExpessCheckshop.R;

/**
 * The app's own back-press callbacks (app code, in the package the callers name), one kind per
 * screen in a-z order of the fragments' names. The bottom tabs (2 Account, 3 Home, 4 Portal,
 * 6 Notification, 10 Task) ask whether to leave the app; the positive button is the
 * DialogActionListener of kind - 1 (default for 10), which reads the fragment from {@link #fragment}.
 * The sub-screens (5 NotificationDetail, 7 Branch, 8 Checklist, 9 TaskDetail) go back.
 */
public final class B_2 extends OnBackPressedCallback {
    public final int kind;
    public final Fragment fragment;

    public B_2(int kind, Fragment fragment) {
        // The callback is enabled from construction, so it takes over back presses as soon as it
        // is added to a dispatcher.
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        // Kinds 5, 7, 8 and 9 pop one destination. Every other kind, listed or not, shows the exit
        // dialog.
        switch (kind) {
            case 5:
            case 7:
            case 8:
            case 9:
                NavHostFragment.findNavController(fragment).popBackStack();
                return;
            default:
                // The positive listener receives this callback, not the fragment, and its kind is
                // one less than this one. For example, 3 (Home) gives 2.
                new AlertDialog.Builder(fragment.requireContext())
                        .setMessage(R.string.exit_app_message)
                        .setPositiveButton(R.string.dialog_yes, new DialogActionListener(kind - 1, this))
                        .setNegativeButton(R.string.dialog_no, null)
                        .show();
        }
    }
}
