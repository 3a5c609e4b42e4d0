package common;

import android.content.DialogInterface;

/**
 * Dialog buttons that only close the dialog: 0 dismisses it, 1 cancels it.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only kind 1 cancels, which also runs a cancel listener. Every other kind dismisses.
        if (kind == 1) {
            dialog.cancel();
        } else {
            dialog.dismiss();
        }
    }
}
