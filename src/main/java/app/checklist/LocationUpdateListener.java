/*
 * Turns a location fix into the distance to the checklist's branch and stores it on the fragment
 * for the submit check. It then shows the coordinates and that distance in the status view and
 * stops further updates.
 */
package app.checklist;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Locale;

import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class LocationUpdateListener implements LocationListener
{
    public final ChecklistFragment fragment;

    public LocationUpdateListener(ChecklistFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        ChecklistFragment fragment = this.fragment;
        // The distance is recomputed only when both branch coordinates are positive; otherwise the
        // previous fragment.distance is shown unchanged.
        if (fragment.latitudeBranch > 0F && fragment.longitudeBranch > 0F)
        {
            float[] output = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), fragment.latitudeBranch, fragment.longitudeBranch, output);
            // Location.distanceBetween gives metres, which the int cast truncates to whole metres.
            fragment.distance = (int)output[0];
        }
        float rDistance = (float)fragment.distance / 1000F;
        // At 1000 m or more the text uses kilometres with two decimals, so 2500 m shows 2.50 km;
        // below that it shows whole metres, such as 850 m.
        if (rDistance >= 1F)
        {
            fragment.statusView.setText(String.format(Locale.US, "%.5f,%.5f (C\u00E1ch: %.2f km)", location.getLatitude(), location.getLongitude(), rDistance));
        }
        else
        {
            fragment.statusView.setText(String.format(Locale.US, "%.5f,%.5f (C\u00E1ch: %d m)", location.getLatitude(), location.getLongitude(), fragment.distance));
        }
        // One fix is enough, so the listener unregisters itself after the first callback.
        fragment.locationManager.removeUpdates(fragment.locationListener);
    }

    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
