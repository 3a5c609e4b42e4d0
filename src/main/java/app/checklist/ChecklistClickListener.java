package app.checklist;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import org.json.JSONArray;

import account.ApiRequest;
import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class ChecklistClickListener implements View.OnClickListener
{
    public final int mode;
    public final ChecklistFragment fragment;

    public ChecklistClickListener(ChecklistFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch(this.mode)
        {
            case 0:
            {
                l4.h_2.c(this.fragment.K()).o();
                break;
            }
            case 1:
            {
                ChecklistFragment f = this.fragment;
                if (f.allowGallery.equals("1"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(f.k());
                    builder.setTitle(f.o(0x7F120138));
                    builder.setMessage(f.o(0x7F12013B));
                    builder.setPositiveButton("Camera", new ChecklistDialogListener(f, 1));
                    builder.setNegativeButton(f.o(0x7F12012E), new ChecklistDialogListener(f, 0));
                    builder.create().show();
                }
                else
                    f.requestCameraPermission(true);
                break;
            }
            default:
            {
                ChecklistFragment fragment = this.fragment;
                Integer i = fragment.distance;
                if (i > 100)
                {
                    fragment.mainActivity.showToast(fragment.o(0x7F120129));
                    return;
                }
                ArrayList objectList = fragment.photoObjects;
                if (objectList.isEmpty())
                {
                    fragment.mainActivity.showToast(fragment.o(0x7F12012A));
                    return;
                }
                if (fragment.checklistData.isEmpty())
                {
                    fragment.mainActivity.showToast(fragment.o(0x7F120127));
                    return;
                }
                if (fragment.noteInput.isFocused())
                {
                    ((InputMethodManager)fragment.K().getSystemService("input_method")).hideSoftInputFromWindow(fragment.noteInput.getWindowToken(), 0);
                }
                if (!fragment.mainActivity.isConnected2())
                {
                    fragment.mainActivity.showToast(fragment.o(0x7F12003C));
                    return;
                }
                JSONArray uploadObjects = new JSONArray();
                for (int i1 = 0; i1 < objectList.size(); ++i1)
                {
                    uploadObjects.put(objectList.get(i1));
                }
                ChecklistFragment f1 = (ChecklistFragment)fragment;
                f1.loadingIndicator.setVisibility(0);
                V1.a_2.u(f1.K()).a(new ApiRequest(f1, "http://backend.example/baseapi/save-data-id" + BaseActivity.apiQuery, new ChecklistResponseHandler(fragment, 4), new ChecklistResponseHandler(fragment, 5), uploadObjects, 2));
                break;
            }
        }
    }
}
