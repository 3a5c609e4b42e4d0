package app.checklist;

import android.content.Intent;
import android.net.Uri;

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
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", "vn.brarevia.JTExpessCheckshop", null));
            intent.setFlags(0x10000000);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response)
    {
        ChecklistFragment fragment = this.fragment;
        fragment.locationManager.requestLocationUpdates("gps", 5000L, 10F, fragment.locationListener);
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token)
    {
        token.continuePermissionRequest();
    }
}
