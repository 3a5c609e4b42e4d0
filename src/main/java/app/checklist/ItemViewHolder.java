package app.checklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import l0.A_2;

import org.json.JSONException;
import org.json.JSONObject;

import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;
import vn.brarevia.JTExpessCheckshop.Task.TaskDetailFragment;

/**
 * One holder class serves three adapters, and holderType selects which cast and branch runs in
 * every method.
 */
public final class ItemViewHolder extends BaseViewHolder implements View.OnClickListener {

   // 0: branch row, 1: task detail checklist row, 2: checklist photo row
   public final int holderType;
   public final A_2 adapter;


   public ItemViewHolder(BranchAdapter adapter, View view, BranchFragment fragment) {
      super(view);
      this.holderType = 0;
      this.adapter = adapter;
      // The view references are stored on the shared adapter, not on this holder, so the adapter
      // keeps only the most recently created row's views.
      adapter.titleView = (TextView)view.findViewById(2131231300);
      adapter.statusView = (TextView)view.findViewById(2131231296);
      adapter.fragment = fragment;
      view.setOnClickListener(this);
   }

   public ItemViewHolder(DetailChecklistAdapter adapter, View view, TaskDetailFragment fragment) {
      super(view);
      this.holderType = 1;
      this.adapter = adapter;
      adapter.icon = (ImageView)view.findViewById(2131231004);
      adapter.title = (TextView)view.findViewById(2131231300);
      adapter.fragment = fragment;
      view.setOnClickListener(this);
   }

   public ItemViewHolder(ChecklistAdapter adapter, View view, ChecklistFragment fragment) {
      super(view);
      this.holderType = 2;
      this.adapter = adapter;
      adapter.icon = (ImageView)view.findViewById(2131231004);
      ((Button)view.findViewById(2131230850)).setOnClickListener(new com.google.android.material.datepicker.l_2(9, this));
      adapter.fragment = fragment;
      view.setOnClickListener(this);
   }

   @Override
   public final void onClick(View view) {
      switch(this.holderType) {
      case 0: {
         BranchFragment fragment = ((BranchAdapter)this.adapter).fragment;
         // The position is read at click time, so it follows the row's current place in the list.
         int position = this.b();
         TaskDetailAction action = new TaskDetailAction();
         HashMap args = action.args;
         // This indexes the fragment's full branchList, while the rows are bound from the
         // adapter's items, which search filtering can change, so the clicked row and the branch
         // read here can differ.
         ArrayList branchList = fragment.branchList;

         try {
            String approvalUploadFile = "0";
            // ApprovalUploadFile is sent as the string "1" only when the field is present and
            // true; a missing, null or false value sends "0".
            if(!((JSONObject)branchList.get(position)).isNull("ApprovalUploadFile") && ((JSONObject)branchList.get(position)).getBoolean("ApprovalUploadFile")) {
               approvalUploadFile = "1";
            }

            String value = fragment.branchId;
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

            // getString throws JSONException when the key is missing, so the null checks after
            // these lookups only catch values that the fragment fields leave null.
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
            // Navigation happens only after every argument has been put; a JSONException in any
            // lookup skips it and only logs the error.
            l4.h_2.b(fragment.M()).n(action);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return;
      }
      case 1: {
         TaskDetailFragment fragment = ((DetailChecklistAdapter)this.adapter).fragment;
         int position = this.b();
         ChecklistAction action = new ChecklistAction();
         HashMap arguments = action.arguments;

         // A null fragment field throws IllegalArgumentException, which the JSONException handler
         // does not catch.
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

            // Fragment fields are mapped to argument keys of other names (taskStatus to
            // selectedBranch, selectedBranch to currentBranch), and the receiving screen reads
            // them under these keys.
            value = fragment.taskStatus;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"selectedBranch\" is marked as non-null but was passed a null value.");
            }
            arguments.put("selectedBranch", value);

            value = fragment.selectedBranch;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"currentBranch\" is marked as non-null but was passed a null value.");
            }
            arguments.put("currentBranch", value);

            // The literal string "null" marks an unset location; in that case the latitudeBranch
            // and longitudeBranch keys are left out and the receiver uses its own defaults.
            if(!fragment.currentBranch.equals("null") && !fragment.branchLatitude.equals("null")) {
               value = fragment.currentBranch;
               if(value == null) {
                  throw new IllegalArgumentException("Argument \"latitudeBranch\" is marked as non-null but was passed a null value.");
               }
               arguments.put("latitudeBranch", value);

               value = fragment.branchLatitude;
               if(value == null) {
                  throw new IllegalArgumentException("Argument \"longitudeBranch\" is marked as non-null but was passed a null value.");
               }
               arguments.put("longitudeBranch", value);
            }

            // Images is optional, and when present it is passed as the JSON array's text form.
            if(((JSONObject)items.get(position)).has("Images")) {
               value = ((JSONObject)items.get(position)).getJSONArray("Images").toString();
               if(value == null) {
                  throw new IllegalArgumentException("Argument \"photos\" is marked as non-null but was passed a null value.");
               }
               arguments.put("photos", value);
            }

            // branchLongitude is what gets sent as approvalUploadFile.
            value = fragment.branchLongitude;
            if(value == null) {
               throw new IllegalArgumentException("Argument \"approvalUploadFile\" is marked as non-null but was passed a null value.");
            }
            arguments.put("approvalUploadFile", value);
            l4.h_2.b(fragment.M()).n(action);
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return;
      }
      default:
         ((ChecklistAdapter)this.adapter).fragment.showImageViewer("", this.b());
      }

   }

   @Override
   public final void onClear() {
      // Reset fields before rebinding, so a recycled row never shows the data of its previous
      // item.
      switch(this.holderType) {
      case 0:
         BranchAdapter branchAdapter = (BranchAdapter)this.adapter;
         branchAdapter.titleView.setText("");
         branchAdapter.statusView.setText("");
         return;
      case 1:
         DetailChecklistAdapter detailAdapter = (DetailChecklistAdapter)this.adapter;
         detailAdapter.icon.setImageDrawable(null);
         detailAdapter.title.setText("");
         return;
      default:
         ((ChecklistAdapter)this.adapter).icon.setImageDrawable(null);
      }
   }

   @Override
   public final void onBind(int position) {
      A_2 boundAdapter = this.adapter;
      switch(this.holderType) {
      case 0: {
         // This is cleared first so that a JSONException part way through leaves blanks instead of
         // stale text.
         this.onClear();
         BranchAdapter branchAdapter = (BranchAdapter)boundAdapter;
         JSONObject object = (JSONObject)branchAdapter.items.get(position);

         try {
            branchAdapter.titleView.setText(object.getString("Name"));
            branchAdapter.statusView.setText(object.getString("StatusDisplay"));
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }
      }
      case 1: {
         this.onClear();
         DetailChecklistAdapter detailAdapter = (DetailChecklistAdapter)boundAdapter;
         JSONObject object = (JSONObject)detailAdapter.items.get(position);

         try {
            detailAdapter.title.setText(object.getString("ItemCodeDisplay"));
            // A Status of 1 picks the first icon; any other value picks the second.
            if(object.getInt("Status") == 1) {
               detailAdapter.icon.setImageResource(2131165316);
               return;
            }

            detailAdapter.icon.setImageResource(2131165480);
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }
      }
      default: {
         this.onClear();
         ChecklistAdapter checklistAdapter = (ChecklistAdapter)boundAdapter;
         JSONObject object = (JSONObject)checklistAdapter.items.get(position);

         try {
            String path;
            // A Thumbnail is used when present, and FilePath otherwise; when both are missing,
            // getString throws and the row keeps its cleared icon.
            if(object.has("Thumbnail")) {
               path = object.getString("Thumbnail");
            } else {
               path = object.getString("FilePath");
            }

            Context context = this.n.getContext();
            // This guards against loading into a detached view, with the message given.
            w2.a_2.g(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            RequestManager requestManager = Glide.b(context).s.b(context);
            // path is appended to the base address as is, so it needs its own leading slash.
            String url = "http://api.example" + path;
            RequestBuilder builder = new RequestBuilder(requestManager.n, requestManager, Drawable.class, requestManager.o);
            builder.J = url;
            builder.K = true;
            ((RequestBuilder)((RequestBuilder)((RequestBuilder)builder.i(2131165378)).e(2131165378)).d(F0.o_2.b)).u(checklistAdapter.icon);
            return;
         } catch (JSONException e) {
            e.printStackTrace();
            return;
         }
      }
      }
   }
}
