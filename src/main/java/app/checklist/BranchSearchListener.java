/*
 * Filters the branch adapter's rows as the search text changes, rebuilding items from allItems on
 * every change.
 */
package app.checklist;

import android.widget.SearchView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;

public final class BranchSearchListener implements SearchView.OnQueryTextListener {
   public final BranchFragment fragment;

   public BranchSearchListener(BranchFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onQueryTextChange(String query) {
      BranchAdapter adapter = this.fragment.adapter;
      // Both sides are lowercased with the default locale. A query "Hub" becomes "hub" and matches
      // a Name of "North Hub", and an empty query restores every row.
      query = query.toLowerCase(Locale.getDefault());
      ArrayList items = adapter.items;
      items.clear();
      int length = query.length();
      ArrayList allItems = adapter.allItems;
      if(length == 0) {
         items.addAll(allItems);
      } else {
         int i = 0;

         while(true) {
            if(i >= allItems.size()) {
               break;
            }

            JSONObject object = (JSONObject)allItems.get(i);

            try {
               if(object.getString("Name").toLowerCase(Locale.getDefault()).contains(query)) {
                  items.add(object);
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            ++i;
         }
      }

      adapter.notifyDataSetChanged();
      // Returning false leaves the SearchView's default handling in place.
      return false;
   }

   @Override
   public final boolean onQueryTextSubmit(String query) {
      return false;
   }
}
