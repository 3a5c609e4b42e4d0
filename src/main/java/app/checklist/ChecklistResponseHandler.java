/*
 * Receives network replies, network errors, permission-library errors and image-viewer page
 * changes for the checklist fragment, with mode choosing how a reply is handled. Mode 1 handles
 * the result of adding a photo: it appends the photo to the fragment's photo and URL lists and
 * refills the adapter. Any other mode handles the checklist submission reply: it hides the loading
 * indicator and leaves the screen on success. Replies are JSON objects with a boolean Result and a
 * StatusMess text, plus a Data object in mode 1.
 */
package app.checklist;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.WrapperHandler;
import vn.brarevia.JTExpessCheckshop.BaseActivity;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class ChecklistResponseHandler implements PermissionRequestErrorListener, Response.Listener<String>, Response.ErrorListener, ImageViewer.OnImageChangeListener
{
    public final int mode;
    public final ChecklistFragment fragment;

    public ChecklistResponseHandler(ChecklistFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        switch(this.mode)
        {
            case 2:
            {
                ChecklistFragment fragment = this.fragment;
                // Mode 2 leaves the loading indicator as it is; every other mode hides it.
                fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003E));
                break;
            }
            default:
            {
                ChecklistFragment fragment1 = this.fragment;
                fragment1.loadingIndicator.setVisibility(View.INVISIBLE);
                fragment1.mainActivity.showAlert(null, fragment1.getString(0x7F12003E));
                break;
            }
        }
    }

    @Override
    public final void onResponse(String sOutput)
    {
        ChecklistFragment fragment = this.fragment;
        switch(this.mode)
        {
            case 1:
            {
                JSONObject dData;
                try
                {
                    JSONObject jObject = new JSONObject(sOutput);
                    // A missing or non-boolean Result throws JSONException and ends in the parse
                    // alert below.
                    boolean value = jObject.getBoolean("Result");
                    if (!value)
                    {
                        String errMsg = jObject.getString("StatusMess");
                        if (errMsg.isEmpty())
                        {
                            errMsg = fragment.getString(0x7F120058);
                        }
                        fragment.mainActivity.showAlert(fragment.getString(0x7F12003F), errMsg);
                        return;
                    }
                    dData = jObject.getJSONObject("Data");
                    // The adapter is emptied first because the refill below adds every photo
                    // object again, not just the new one; without the clear, earlier photos would
                    // show twice.
                    ChecklistAdapter sClear = fragment.photoAdapter;
                    ArrayList mItems = sClear.items;
                    int itemCount = mItems.size();
                    mItems.clear();
                    sClear.notifyItemRangeRemoved(0, itemCount);
                }
                catch (JSONException e)
                {
                    fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003A));
                    return;
                }
                // dData is always assigned here, because every failure in the try above returns.
                ArrayList photos = fragment.photoObjects;
                try
                {
                    photos.add(dData);
                    ArrayList photoUrls = fragment.photoUrls;
                    WrapperHandler session = BaseActivity.session;
                    String apiHost = "http://backend.example";
                    String path = dData.getString("FilePath");
                    // The file path loses "/x64" and gets the fixed host as a prefix, so
                    // "/x64/img/a.jpg" becomes host plus "/img/a.jpg". The size of photoUrls also
                    // drives the image viewer's page counter.
                    path = path.replace("/x64", "");
                    photoUrls.add(apiHost + path);
                    ChecklistAdapter photoAdapter = fragment.photoAdapter;
                    // After this line the adapter items hold the same objects as photoObjects, in
                    // the same order.
                    photoAdapter.items.addAll(photos);
                    photoAdapter.notifyDataSetChanged();
                    fragment.photoAdapter.notifyDataSetChanged();
                    return;
                } catch (JSONException e)
                {

                }
                // Reached only when FilePath cannot be read from the Data object.
                fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003A));
                break;
            }
            default:
            {
                fragment.loadingIndicator.setVisibility(View.INVISIBLE);
                try
                {
                    JSONObject jSONObj = new JSONObject(sOutput);
                    // StatusMess is read before Result, so a reply without StatusMess shows the
                    // parse alert even when it reports success.
                    String errMsg = jSONObj.getString("StatusMess");
                    boolean value = jSONObj.getBoolean("Result");
                    if (value)
                    {
                        if (errMsg.isEmpty())
                        {
                            errMsg = fragment.getString(0x7F12012F);
                        }
                        fragment.mainActivity.showAlert("Checklist", errMsg);
                        // On success, navigating up closes the checklist screen after the alert is
                        // shown.
                        NavHostFragment.findNavController(fragment).navigateUp();
                        return;
                    }
                    if (errMsg.isEmpty())
                    {
                        errMsg = fragment.getString(0x7F120058);
                    }
                    fragment.mainActivity.showAlert(fragment.getString(0x7F12003D), errMsg);
                }
                catch (JSONException e)
                {
                    fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003A));
                }
                break;
            }
        }
    }

    @Override
    public final void onImageChange(int position)
    {
        // The page text is one-based, so position 0 with three URLs shows "1/3".
        this.fragment.imageViewer.setPageText((position + 1) + "/" + this.fragment.photoUrls.size());
    }

    @Override
    public final void onError(DexterError error)
    {
        // Called for errors raised by the permission library itself, not for user denials.
        this.fragment.mainActivity.showToast("Error occurred! ");
    }
}
