/*
 * Handles taps on the home screen, with variant choosing the action. Variant 0 toggles the stored
 * language between "vi" and "en" and restarts the activity with its own intent so the new locale
 * takes effect. Variant 1 navigates to a fixed destination with an empty bundle, and the remaining
 * variants toggle homeFragment.priorityFilter for priorities 1 to 4 and redraw the list.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Home.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final int variant;
    public final HomeFragment homeFragment;

    public HomeClickListener(HomeFragment homeFragment, int i) {
        this.variant = i;
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                {
                    // Switch between Vietnamese and English, then restart the activity
                    Fragment fragment = this.homeFragment;
                    String currentLanguage = BaseActivity.session.getStringPref("language");
                    String newLanguage = "vi";
                    // Only a stored "vi" switches to "en"; any other stored value switches to
                    // "vi".
                    if (currentLanguage.equals("vi")) {
                        newLanguage = "en";
                    }
                    BaseActivity.session.putStringPref("language", newLanguage);
                    BaseActivity.applyLocale(fragment.requireContext(), newLanguage);
                    // The intent is read before finish so the same activity can be relaunched
                    // under the new locale.
                    Intent intent = fragment.requireActivity().getIntent();
                    fragment.requireActivity().finish();
                    fragment.startActivity(intent);
                    return;
                }
            case 1:
                // Destination id and empty arguments are fixed, and no navigation options are
                // passed.
                Navigation.findNavController(this.homeFragment.requireView()).navigate(2131231250, new Bundle(), null);
                return;
            // Selecting the active priority again clears the filter
            case 2:
                {
                    HomeFragment homeFragment = this.homeFragment;
                    int current = homeFragment.priorityFilter;
                    // Example: filter 1 becomes 0, while 0, 2, 3 or 4 become 1; the cases below
                    // follow the same rule for priorities 2, 3 and 4.
                    homeFragment.priorityFilter = current == 1 ? 0 : 1;
                    homeFragment.refreshList();
                    return;
                }
            case 3:
                {
                    HomeFragment homeFragment = this.homeFragment;
                    int current = homeFragment.priorityFilter;
                    homeFragment.priorityFilter = current != 2 ? 2 : 0;
                    homeFragment.refreshList();
                    return;
                }
            case 4:
                {
                    HomeFragment homeFragment = this.homeFragment;
                    int current = homeFragment.priorityFilter;
                    homeFragment.priorityFilter = current != 3 ? 3 : 0;
                    homeFragment.refreshList();
                    return;
                }
            default:
                {
                    HomeFragment homeFragment = this.homeFragment;
                    int current = homeFragment.priorityFilter;
                    // Variant 5 and any higher value land here and act on priority 4.
                    homeFragment.priorityFilter = current != 4 ? 4 : 0;
                    homeFragment.refreshList();
                    return;
                }
        }
    }
}
