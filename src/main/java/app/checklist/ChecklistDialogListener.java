/*
 * Connects the photo-source dialog buttons to the fragment's permission request: mode 0 asks for
 * gallery access and any other mode asks for camera access.
 */
package app.checklist;

import android.content.DialogInterface;

import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class ChecklistDialogListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final ChecklistFragment fragment;

    public ChecklistDialogListener(ChecklistFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch(this.mode)
        {
            case 0:
            {
                // Passing false makes CameraPermissionListener open the image chooser instead of
                // the camera.
                this.fragment.requestCameraPermission(false);
                break;
            }
            default:
            {
                this.fragment.requestCameraPermission(true);
                break;
            }
        }
    }
}
