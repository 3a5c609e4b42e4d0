/*
 * Handles the positive button of several dialogs, choosing the action by the variant given to the
 * constructor and casting target to the type that variant expects. Variant 0 logs out by blanking
 * the stored profile and token, resetting the four priority counts to "0" and opening the login
 * screen. Variant 4 asks the notification detail screen to delete, variant 6 opens this app's
 * system settings page, and the rest finish the hosting activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.B_2;
import androidx.fragment.app.Fragment;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Home.AccountFragment;
import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;
import vn.brarevia.JTExpessCheckshop.Home.PortalFragment;
import vn.brarevia.JTExpessCheckshop.Login.LoginActivity;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationDetailFragment;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationFragment;
import vn.brarevia.JTExpessCheckshop.Task.TaskFragment;

import app.checklist.CameraPermissionListener;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick; values other than 0 through 6 fall to the default, which
     * closes the task screen's activity.
     */
    public final int variant;
    /**
     * Object whose type depends on variant; a mismatched pair is detected only by a
     * ClassCastException when the button is pressed.
     */
    public final Object target;

    public DialogActionListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                {
                    // Log out: clear the stored session and return to the login screen
                    Fragment fragment = (AccountFragment) this.target;
                    // The logged flag is cleared first, then the token and profile strings are
                    // overwritten with empty strings instead of being removed.
                    BaseActivity.session.setUserLogged(Boolean.FALSE);
                    BaseActivity.session.putStringPref("userToken", "");
                    BaseActivity.session.putStringPref("userFullname", "");
                    BaseActivity.session.putStringPref("userPhone", "");
                    BaseActivity.session.putStringPref("userEmail", "");
                    BaseActivity.session.putStringPref("userAddress", "");
                    BaseActivity.session.putStringPref("userIcon", "");
                    BaseActivity.session.putStringPref("userName", "");
                    BaseActivity.session.putStringPref("userBirthday", "");
                    BaseActivity.session.putStringPref("userGender", "");
                    // Counts are reset to "0" instead of blank, matching the numeric strings that
                    // the summary reply stores for them.
                    BaseActivity.session.putStringPref("priority1Qty", "0");
                    BaseActivity.session.putStringPref("priority2Qty", "0");
                    BaseActivity.session.putStringPref("priority3Qty", "0");
                    BaseActivity.session.putStringPref("priority4Qty", "0");
                    // The login activity is started from the fragment, then the hosting activity
                    // is finished so Back does not return to the logged-in screens.
                    fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                    fragment.requireActivity().finish();
                    return;
                }
            // Variants 1, 2, 3, 5 and the default expect a B_2 whose field fragment holds the named
            // fragment; a different fragment type there fails the cast at click time.
            case 1:
                ((AccountFragment) ((B_2) this.target).fragment).requireActivity().finish();
                return;
            case 2:
                ((HomeFragment) ((B_2) this.target).fragment).requireActivity().finish();
                return;
            case 3:
                ((PortalFragment) ((B_2) this.target).fragment).requireActivity().finish();
                return;
            case 4:
                ((NotificationDetailFragment) this.target).sendAction("delete");
                return;
            case 5:
                ((NotificationFragment) ((B_2) this.target).fragment).requireActivity().finish();
                return;
            case 6:
                {
                    // Open the app's system settings so the user can grant the permission
                    CameraPermissionListener cameraPermissionListener = (CameraPermissionListener) this.target;
                    // Dismisses the dialog before leaving for the settings screen.
                    dialogInterface.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Fragment fragment = cameraPermissionListener.fragment;
                    // A package URI carrying this app's package name makes the settings action
                    // open this app's own details page.
                    intent.setData(Uri.fromParts("package", fragment.requireActivity().getPackageName(), null));
                    // Request code 101 is what the fragment's onActivityResult receives when the
                    // user returns from settings.
                    fragment.startActivityForResult(intent, 101);
                    return;
                }
            default:
                ((TaskFragment) ((B_2) this.target).fragment).requireActivity().finish();
                return;
        }
    }
}
