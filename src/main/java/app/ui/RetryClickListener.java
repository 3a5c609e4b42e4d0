/*
 * Dialog button handler that logs the user out of the home screen; variant 0 and every other
 * variant call homeFragment.logout, so the variant passed in does not change the outcome.
 */
package app.ui;

import android.content.DialogInterface;

import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final HomeFragment homeFragment;

    public RetryClickListener(HomeFragment homeFragment, int i) {
        this.variant = i;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                this.homeFragment.logout();
                return;
            default:
                this.homeFragment.logout();
                return;
        }
    }
}
