/*
 * Handles clicks on the checklist screen, with mode choosing the action: 0 goes back, 1 picks a
 * photo source, and any other value validates and submits the checklist. Submission runs its
 * checks in a fixed order and stops with a toast at the first one that fails. It then sends every
 * collected photo object in one request, whose reply and error are handled by
 * ChecklistResponseHandler.
 */
package app.checklist;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

import org.json.JSONArray;

import androidx.navigation.fragment.NavHostFragment;

import account.ApiRequest;
import network.RequestQueueSingleton;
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
                NavHostFragment.findNavController(this.fragment).navigateUp();
                break;
            }
            case 1:
            {
                ChecklistFragment f = this.fragment;
                // The source dialog appears only when allowGallery is exactly "1"; any other value
                // goes straight to the camera.
                if (f.allowGallery.equals("1"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(f.getContext());
                    builder.setTitle(f.getString(0x7F120138));
                    builder.setMessage(f.getString(0x7F12013B));
                    // The positive button uses ChecklistDialogListener mode 1 (camera) and the
                    // negative button uses mode 0 (gallery).
                    builder.setPositiveButton("Camera", new ChecklistDialogListener(f, 1));
                    builder.setNegativeButton(f.getString(0x7F12012E), new ChecklistDialogListener(f, 0));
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
                // distance is in metres, set by LocationUpdateListener, so a user more than 100 m
                // from the branch cannot submit, while exactly 100 m passes.
                if (i > 100)
                {
                    fragment.mainActivity.showToast(fragment.getString(0x7F120129));
                    return;
                }
                ArrayList objectList = fragment.photoObjects;
                if (objectList.isEmpty())
                {
                    fragment.mainActivity.showToast(fragment.getString(0x7F12012A));
                    return;
                }
                if (fragment.code.isEmpty())
                {
                    fragment.mainActivity.showToast(fragment.getString(0x7F120127));
                    return;
                }
                // Hides the keyboard if the remark field still has focus, before any network check
                // or request.
                if (fragment.remarkEdit.isFocused())
                {
                    ((InputMethodManager)fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.remarkEdit.getWindowToken(), 0);
                }
                if (!fragment.mainActivity.isNetworkAvailable())
                {
                    fragment.mainActivity.showToast(fragment.getString(0x7F12003C));
                    return;
                }
                // Each photo object is copied as it is into a JSON array that forms the request
                // payload.
                JSONArray uploadObjects = new JSONArray();
                for (int i1 = 0; i1 < objectList.size(); ++i1)
                {
                    uploadObjects.put(objectList.get(i1));
                }
                // The loading indicator shown here is hidden again by the default branches of
                // ChecklistResponseHandler.
                fragment.loadingIndicator.setVisibility(View.VISIBLE);
                // Modes 4 and 5 both fall into the default branches of the reply and error
                // callbacks in ChecklistResponseHandler.
                RequestQueueSingleton.getInstance(fragment.requireActivity()).addToRequestQueue(new ApiRequest(fragment, "https://backend.example/baseapi/save-data-id" + BaseActivity.apiQuery, new ChecklistResponseHandler(fragment, 4), new ChecklistResponseHandler(fragment, 5), uploadObjects, 2));
                break;
            }
        }
    }
}
