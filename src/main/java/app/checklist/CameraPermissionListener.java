/*
 * Reacts to the outcome of a multi-permission request and, when every permission is granted,
 * launches either the camera or an image picker for the checklist fragment, depending on
 * cameraMode. Camera results come back to the fragment under request code 1 and picker results
 * under request code 2, so the fragment's result handling must use the same codes. Separately from
 * the grant branch, a permanent denial of any permission opens a dialog whose buttons are handled
 * by listener objects built here.
 */
package app.checklist;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import common.DialogClickListener;
import app.ui.DialogActionListener;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class CameraPermissionListener implements MultiplePermissionsListener
{
    public final ChecklistFragment fragment;
    /**
     * True starts the camera capture path; false starts the gallery chooser.
     */
    public final boolean cameraMode;

    public CameraPermissionListener(ChecklistFragment fragment, boolean mode)
    {
        this.fragment = fragment;
        this.cameraMode = mode;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List permissions, PermissionToken token)
    {
        // Goes straight on to the system prompt without showing the user any rationale.
        token.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report)
    {
        if (report.areAllPermissionsGranted())
        {
            ChecklistFragment fragment = this.fragment;
            if (this.cameraMode)
            {
                Intent mCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                mCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Nothing is launched when no installed activity can handle image capture.
                if (mCaptureIntent.resolveActivity(fragment.requireActivity().getPackageManager()) != null)
                {
                    File mFile = null;
                    try
                    {
                        // If the image file cannot be created, the IOException is swallowed and
                        // the null file skips the launch below.
                        mFile = ChecklistFragment.createImageFile(((ChecklistFragment)fragment));
                    }
                    catch (IOException e)
                    {
                        mFile = null;
                    }
                    if (mFile != null)
                    {
                        // The content URI is built through FileProvider with this authority, which
                        // has to match the provider declared for the app. The grant flags set
                        // above let the camera app write the full-size image to it through
                        // EXTRA_OUTPUT.
                        Uri mUri = FileProvider.getUriForFile(fragment.requireContext(), "vn.brarevia.JTExpessCheckshop.provider", mFile);
                        mCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                        fragment.startActivityForResult(mCaptureIntent, 1);
                    }
                }
            }
            else
            {
                Intent mPickIntent = new Intent(Intent.ACTION_GET_CONTENT);
                mPickIntent.setType("image/*");
                // ACTION_PICK on the external images collection is offered inside the chooser as
                // an extra choice next to the GET_CONTENT picker.
                Intent[] intents = {
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                };
                intents[0].setType("image/*");
                Intent chooserIntent = Intent.createChooser(mPickIntent, fragment.getString(0x7F120131));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
                fragment.startActivityForResult(chooserIntent, 2);
            }
        }
        // This check is not an else branch, so it runs on every report, including one that also
        // passed the grant check above.
        if (report.isAnyPermissionPermanentlyDenied())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getContext());
            builder.setTitle(this.fragment.getString(0x7F12012B));
            builder.setMessage(this.fragment.getString(0x7F12012D));
            builder.setPositiveButton(this.fragment.getString(0x7F12012C), new DialogActionListener(6, this));
            builder.setNegativeButton(this.fragment.getString(0x7F120037), new DialogClickListener(1));
            builder.show();
        }
    }
}
