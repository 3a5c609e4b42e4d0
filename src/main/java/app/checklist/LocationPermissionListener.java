/*
 * Handles the checklist fragment's single location permission request. A grant starts GPS updates
 * into the fragment's location listener. A permanent denial opens this app's settings page so the
 * permission can be turned on by hand, and a denial that is not permanent does nothing.
 */
package app.checklist;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class LocationPermissionListener implements PermissionListener
{
    public final ChecklistFragment fragment;

    public LocationPermissionListener(ChecklistFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response)
    {
        if (response.isPermanentlyDenied())
        {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", "vn.brarevia.JTExpessCheckshop", null));
            // NEW_TASK launches the settings screen in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response)
    {
        ChecklistFragment fragment = this.fragment;
        // Updates arrive at most every 5000 ms and only after at least 10 m of movement;
        // LocationUpdateListener stops them after the first fix.
        fragment.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 10F, fragment.locationListener);
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token)
    {
        token.continuePermissionRequest();
    }
}
