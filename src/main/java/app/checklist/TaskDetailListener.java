/*
 * Loads and refreshes the task detail screen: a swipe triggers the fragment's reload, and the
 * reply fills the requester text, an HTML document view and the checklist list. Every reply or
 * error first stops the refresh spinner. A false Result closes the screen and a CheckList of JSON
 * null shows the empty view. Otherwise the list is rebuilt from scratch in both the fragment's
 * items and the adapter.
 */
package app.checklist;

import android.view.View;

import java.util.ArrayList;

import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Task.TaskDetailFragment;

public final class TaskDetailListener implements Response.Listener<String>, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener
{
    public final TaskDetailFragment fragment;

    public TaskDetailListener(TaskDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        TaskDetailFragment fragment = this.fragment;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003E));
    }

    @Override
    public final void onRefresh()
    {
        this.fragment.loadDetails();
    }

    @Override
    public final void onResponse(String sOutput)
    {
        TaskDetailFragment fragment = this.fragment;
        fragment.swipeRefresh.setRefreshing(false);
        JSONObject dData;
        try
        {
            JSONObject jObject = new JSONObject(sOutput);
            // A false Result shows an alert and then navigates up, leaving the detail screen.
            if (!jObject.getBoolean("Result"))
            {
                fragment.mainActivity.showAlert(fragment.getString(0x7F12003A), fragment.getString(0x7F120058));
                NavHostFragment.findNavController(fragment).navigateUp();
                return;
            }
            dData = jObject.getJSONObject("Data");
            fragment.detailView.setText(dData.getString("RequestBy"));
            JSONObject doc = dData.getJSONObject("DocumentName");
            String content = doc.getString("fileContent");
            // The HTML is loaded only for non-empty content, so an empty document leaves the web
            // view as it was.
            if (!content.isEmpty())
            {
                // The wrapper sets a fixed mobile viewport, blocks text selection and callouts,
                // and stretches every image except those with height 16 to full width.
                fragment.webView.loadDataWithBaseURL(null, "<html lang=\"vi\"><head><title></title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"><style type=\"text/css\">*:not(input):not(textarea){-webkit-user-select: none;-webkit-touch-callout: none;}h1,h2,h3,h4,h5,h6{margin:0}iframe{width:100%;height:280px}img:not([height=\"16\"]){width:100%!important;height:auto!important;}p{margin:0;line-height:1.5em;}</style></head><body style=\"padding: 0; margin: 0;font-family: Arial, sans-serif;\">" + content + "</body></html>", "text/html", "utf-8", null);
            }
            // JSONObject.getString turns a JSON null into the text "null", which is how a missing
            // checklist is detected here.
            if (dData.getString("CheckList").equals("null"))
            {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        catch (JSONException e)
        {
            fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003A));
            return;
        }
        ArrayList checkList = fragment.items;
        try
        {
            // fragment.items and the adapter's items are separate lists; both are cleared and
            // refilled with the same objects so they keep the same order.
            checkList.clear();
            DetailChecklistAdapter sClear = fragment.taskAdapter;
            ArrayList mItems = sClear.items;
            int itemCount = mItems.size();
            mItems.clear();
            sClear.notifyItemRangeRemoved(0, itemCount);
            JSONArray list = dData.getJSONArray("CheckList");
            ArrayList taskList = new ArrayList();
            for (int i = 0; i < list.length(); i++)
            {
                checkList.add(list.getJSONObject(i));
                taskList.add(list.getJSONObject(i));
            }
            DetailChecklistAdapter taskAdapter = fragment.taskAdapter;
            taskAdapter.items.addAll(taskList);
            taskAdapter.notifyDataSetChanged();
            fragment.taskAdapter.notifyDataSetChanged();
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
        catch (JSONException e)
        {
            // A CheckList that is not an array, or an entry that is not an object, stops the
            // rebuild here and shows the parse alert.
            fragment.mainActivity.showAlert(null, fragment.getString(0x7F12003A));
        }
    }
}
