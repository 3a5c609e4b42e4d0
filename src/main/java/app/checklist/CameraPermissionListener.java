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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.DialogClickListener;
import app.ui.DialogActionListener;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class CameraPermissionListener implements MultiplePermissionsListener
{
    public final ChecklistFragment fragment;
    public final boolean cameraMode;

    public CameraPermissionListener(ChecklistFragment fragment, boolean mode)
    {
        this.fragment = fragment;
        this.cameraMode = mode;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List permissions, PermissionToken token)
    {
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
                Intent mCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                mCaptureIntent.addFlags(1);
                mCaptureIntent.addFlags(2);
                if (mCaptureIntent.resolveActivity(((ChecklistFragment)fragment).K().getPackageManager()) != null)
                {
                    File mFile = null;
                    try
                    {
                        mFile = ChecklistFragment.createImageFile(((ChecklistFragment)fragment));
                    }
                    catch (IOException e)
                    {
                        mFile = null;
                    }
                    if (mFile != null)
                    {
                        // Build the content URI from the provider root that most specifically contains the file
                        B.f mStrategy = FileProvider.c(((ChecklistFragment)fragment).L(), "vn.brarevia.JTExpessCheckshop.provider");
                        String mPath;
                        try
                        {
                            mPath = mFile.getCanonicalPath();
                        }
                        catch (IOException e)
                        {
                            throw new IllegalArgumentException("Failed to resolve canonical path for ".concat(String.valueOf(mFile)));
                        }
                        Iterator<? extends Map.Entry<String, File>> i = mStrategy.b.entrySet().iterator();
                        Map.Entry<String, File> mMostSpecific = null;
                        while (i.hasNext())
                        {
                            Map.Entry<String, File> mRoot = i.next();
                            String rootPath = mRoot.getValue().getPath();
                            if (B.f.a(mPath, rootPath) && (mMostSpecific == null || rootPath.length() > mMostSpecific.getValue().getPath().length()))
                            {
                                mMostSpecific = mRoot;
                            }
                        }
                        if (mMostSpecific == null)
                        {
                            throw new IllegalArgumentException(u.e_2.c("Failed to find configured root that contains ", mPath));
                        }
                        String rootPath = mMostSpecific.getValue().getPath();
                        String subPath;
                        if (rootPath.endsWith("/"))
                        {
                            subPath = mPath.substring(rootPath.length());
                        }
                        else
                        {
                            subPath = mPath.substring(rootPath.length() + 1);
                        }
                        String mSetup = Uri.encode(mMostSpecific.getKey()) + '/' + Uri.encode(subPath, "/");
                        Uri mUri = new Uri.Builder().scheme("content").authority(mStrategy.a).encodedPath(mSetup).build();
                        mCaptureIntent.putExtra("output", mUri);
                        fragment.Q(1, mCaptureIntent);
                    }
                }
            }
            else
            {
                Intent mPickIntent = new Intent("android.intent.action.GET_CONTENT");
                mPickIntent.setType("image/*");
                Intent[] intents = {
                        new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                };
                intents[0].setType("image/*");
                Intent chooserIntent = Intent.createChooser(mPickIntent, fragment.o(0x7F120131));
                chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", intents);
                fragment.Q(2, chooserIntent);
            }
        }
        if (report.isAnyPermissionPermanentlyDenied())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.k());
            builder.setTitle(this.fragment.o(0x7F12012B));
            builder.setMessage(this.fragment.o(0x7F12012D));
            builder.setPositiveButton(this.fragment.o(0x7F12012C), new DialogActionListener(6, this));
            builder.setNegativeButton(this.fragment.o(0x7F120037), new DialogClickListener(1));
            builder.show();
        }
    }
}
