package detail;

import android.app.AlertDialog;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.ui.DialogActionListener;

import vn.brarevia.JTExpessCheckshop.Notification.NotificationDetailFragment;
import vn.brarevia.JTExpessCheckshop.R;

/** Buttons of the notification detail screen: kind 0 goes back to the list, kind 1 asks to delete the notification. */
public final class ButtonClickListener implements View.OnClickListener {
    public final NotificationDetailFragment fragment;
    public final int kind;

    public ButtonClickListener(NotificationDetailFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 goes up. Any other kind, not only 1, opens the delete confirmation.
        switch (this.kind) {
            case 0:
                NavHostFragment.findNavController(this.fragment).navigateUp();
                return;
            default:
                // Nothing is deleted here. The positive listener of kind 4 acts on confirmation,
                // and the null negative listener still closes the dialog.
                new AlertDialog.Builder(this.fragment.requireContext())
                        .setMessage(R.string.notification_delete_confirm)
                        .setPositiveButton(R.string.notification_delete, new DialogActionListener(4, this.fragment))
                        .setNegativeButton(R.string.notification_cancel, null)
                        .show();
        }
    }
}
