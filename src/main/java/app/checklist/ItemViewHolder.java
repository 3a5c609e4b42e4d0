/*
 * One view holder class serves three lists, chosen by which constructor runs: branch rows, a
 * task's checklist rows and checklist photos. Each constructor finds the views its type uses,
 * registers the holder as the row's click listener and stores the fragment on the adapter. bind
 * clears the row, then fills it from the adapter's JSON item at that position. onClick turns the
 * clicked row into navigation arguments, or passes the position to the fragment's showImageViewer.
 * The type switch in clear, bind and onClick must match the constructor, because fields for the
 * other types stay null.
 */
package app.checklist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import common.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;
import vn.brarevia.JTExpessCheckshop.Task.TaskDetailFragment;

public final class ItemViewHolder extends BaseViewHolder implements View.OnClickListener {

   // 0: branch row, 1: task detail checklist row, 2: checklist photo row
   public final int holderType;
   public final RecyclerView.Adapter adapter;
   /**
    * titleView and statusView are set only for type 0, icon for types 1 and 2, and title only for
    * type 1.
    */
   public TextView titleView;
   public TextView statusView;
   public ImageView icon;
   public TextView title;


   public ItemViewHolder(BranchAdapter adapter, View view, BranchFragment fragment) {
      super(view);
      this.holderType = 0;
      this.adapter = adapter;
      this.titleView = (TextView)view.findViewById(2131231300);
      this.statusView = (TextView)view.findViewById(2131231296);
      // Written again on every holder creation, so the latest fragment passed in wins.
      adapter.fragment = fragment;
      view.setOnClickListener(this);
   }

   public ItemViewHolder(DetailChecklistAdapter adapter, View view, TaskDetailFragment fragment) {
      super(view);
      this.holderType = 1;
      this.adapter = adapter;
      this.icon = (ImageView)view.findViewById(2131231004);
      this.title = (TextView)view.findViewById(2131231300);
      adapter.fragment = fragment;
      view.setOnClickListener(this);
   }

   public ItemViewHolder(ChecklistAdapter adapter, View view, ChecklistFragment fragment) {
      super(view);
      this.holderType = 2;
      this.adapter = adapter;
      this.icon = (ImageView)view.findViewById(2131231004);
      ((Button)view.findViewById(2131230850)).setOnClickListener(new com.google.android.material.datepicker.l_2(9, this));
      adapter.fragment = fragment;
      view.setOnClickListener(this);
   }

   @Override
   public final void onClick(View view) {
      switch(this.holderType) {
      case 0: {
         BranchFragment fragment = ((BranchAdapter)this.adapter).fragment;
         // The position is taken at click time. The selected row's fields and the fragment's
         // branch id, name and status become the TaskDetailAction arguments.
         int position = this.getAdapterPosition();
         TaskDetailAction action = new TaskDetailAction();
         HashMap args = action.args;
         // The rows are bound from the adapter's items, which search filtering can change.
         ArrayList branchList = ((BranchAdapter)this.adapter).items;

         try {
            String approvalUploadFile = "0";
            // isNull is true for both a missing key and JSON null, so either one gives "0". Only a
            // true value gives "1", and a value getBoolean cannot read ends in the catch without
            // navigating.
            if(!((JSONObject)branchList.get(position)).isNull("ApprovalUploadFile") && ((JSONObject)branchList.get(position)).getBoolean("ApprovalUploadFile")) {
               approvalUploadFile = "1";
            }

            String value = fragment.branchId;
            // These IllegalArgumentExceptions are not caught by the JSONException handler. A null
            // fragment field therefore ends onClick with an exception before any navigation.
            if(value == null) {
               throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            args.put("id", value);

            value = fragment.branchName;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            args.put("name", value);

            value = fragment.branchStatus;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.");
            }
            args.put("status", value);

            // getString throws JSONException for a missing key instead of returning null. It also
            // turns a JSON null into the text "null", which the checklist case below tests
            // coordinates against.
            value = ((JSONObject)branchList.get(position)).getString("Code");
            if(value == null) {
               throw new IllegalArgumentException("Argument \"selectedBranch\" is marked as non-null but was passed a null value.");
            }
            args.put("selectedBranch", value);

            value = ((JSONObject)branchList.get(position)).getString("Name");
            if(value == null) {
               throw new IllegalArgumentException("Argument \"currentBranch\" is marked as non-null but was passed a null value.");
            }
            args.put("currentBranch", value);

            value = ((JSONObject)branchList.get(position)).getString("Latitude");
            if(value == null) {
               throw new IllegalArgumentException("Argument \"latitudeBranch\" is marked as non-null but was passed a null value.");
            }
            args.put("latitudeBranch", value);

            value = ((JSONObject)branchList.get(position)).getString("Longitude");
            if(value == null) {
               throw new IllegalArgumentException("Argument \"longitudeBranch\" is marked as non-null but was passed a null value.");
            }
            args.put("longitudeBranch", value);

            args.put("approvalUploadFile", approvalUploadFile);
            // navigate takes the destination from getActionId and the Bundle from getArguments.
            // All eight keys are set above, so none of the defaults applies.
            Navigation.findNavController(fragment.requireView()).navigate(action);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return;
      }
      case 1: {
         TaskDetailFragment fragment = ((DetailChecklistAdapter)this.adapter).fragment;
         int position = this.getAdapterPosition();
         ChecklistAction action = new ChecklistAction();
         // The ChecklistAction arguments come from the task fragment and from fragment.items at
         // the clicked position.
         HashMap arguments = action.arguments;

         String value = fragment.taskId;
         if(value == null) {
            throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
         }
         arguments.put("id", value);

         value = fragment.taskName;
         if(value == null) {
            throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
         }
         arguments.put("name", value);

         ArrayList items = fragment.items;
         try {
            value = ((JSONObject)items.get(position)).getString("ItemCode");
            if(value == null) {
               throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
            }
            arguments.put("code", value);

            value = ((JSONObject)items.get(position)).getString("ItemCodeDisplay");
            if(value == null) {
               throw new IllegalArgumentException("Argument \"checklist\" is marked as non-null but was passed a null value.");
            }
            arguments.put("checklist", value);

            value = fragment.selectedBranch;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"selectedBranch\" is marked as non-null but was passed a null value.");
            }
            arguments.put("selectedBranch", value);

            value = fragment.currentBranch;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"currentBranch\" is marked as non-null but was passed a null value.");
            }
            arguments.put("currentBranch", value);

            // Coordinates are passed only when neither one is the text "null". Otherwise both keys
            // are left out.
            if(!fragment.branchLatitude.equals("null") && !fragment.branchLongitude.equals("null")) {
               value = fragment.branchLatitude;
               if(value == null) {
                  throw new IllegalArgumentException("Argument \"latitudeBranch\" is marked as non-null but was passed a null value.");
               }
               arguments.put("latitudeBranch", value);

               value = fragment.branchLongitude;
               if(value == null) {
                  throw new IllegalArgumentException("Argument \"longitudeBranch\" is marked as non-null but was passed a null value.");
               }
               arguments.put("longitudeBranch", value);
            }

            // Photos are passed as the JSON text of the Images array, and only when that key
            // exists. A value that is not an array ends in the catch.
            if(((JSONObject)items.get(position)).has("Images")) {
               value = ((JSONObject)items.get(position)).getJSONArray("Images").toString();
               if(value == null) {
                  throw new IllegalArgumentException("Argument \"photos\" is marked as non-null but was passed a null value.");
               }
               arguments.put("photos", value);
            }

            value = fragment.approvalUploadFile;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"approvalUploadFile\" is marked as non-null but was passed a null value.");
            }
            arguments.put("approvalUploadFile", value);
            Navigation.findNavController(fragment.requireView()).navigate(action);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return;
      }
      // A photo row hands its position to the fragment's showImageViewer, with an empty first
      // argument.
      default:
         ((ChecklistAdapter)this.adapter).fragment.showImageViewer("", this.getAdapterPosition());
      }

   }

   @Override
   public final void clear() {
      // Resets only the views this holder type owns, so a recycled row shows nothing stale while
      // bind fills it. If bind then fails to read a field, the row stays blank from that field on.
      switch(this.holderType) {
      case 0:
         this.titleView.setText("");
         this.statusView.setText("");
         return;
      case 1:
         this.icon.setImageDrawable(null);
         this.title.setText("");
         return;
      default:
         this.icon.setImageDrawable(null);
      }
   }

   @Override
   public final void bind(int position) {
      RecyclerView.Adapter boundAdapter = this.adapter;
      switch(this.holderType) {
      case 0: {
         this.clear();
         BranchAdapter branchAdapter = (BranchAdapter)boundAdapter;
         // Rows are read from items, the list that search filtering changes, so positions match
         // the rows on screen.
         JSONObject object = (JSONObject)branchAdapter.items.get(position);

         try {
            this.titleView.setText(object.getString("Name"));
            this.statusView.setText(object.getString("StatusDisplay"));
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }
      }
      case 1: {
         this.clear();
         DetailChecklistAdapter detailAdapter = (DetailChecklistAdapter)boundAdapter;
         JSONObject object = (JSONObject)detailAdapter.items.get(position);

         try {
            this.title.setText(object.getString("ItemCodeDisplay"));
            // A Status of 1 picks the first drawable and any other number picks the second. A
            // non-numeric Status leaves the title set and the icon empty.
            if(object.getInt("Status") == 1) {
               this.icon.setImageResource(2131165316);
               return;
            }

            this.icon.setImageResource(2131165480);
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }
      }
      default: {
         this.clear();
         ChecklistAdapter checklistAdapter = (ChecklistAdapter)boundAdapter;
         JSONObject object = (JSONObject)checklistAdapter.items.get(position);

         try {
            String path;
            // Thumbnail is used when present, otherwise FilePath, and the path is appended to a
            // fixed host prefix.
            if(object.has("Thumbnail")) {
               path = object.getString("Thumbnail");
            } else {
               path = object.getString("FilePath");
            }

            String url = "http://api.example" + path;
            // Glide loads into the icon tied to this row's view and shows the same drawable while
            // loading and on failure. DiskCacheStrategy.NONE keeps nothing on disk, so an image is
            // fetched again once it is gone from memory.
            Glide.with(this.itemView).load(url).placeholder(2131165378).error(2131165378).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.icon);
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }
      }
      }
   }
}
