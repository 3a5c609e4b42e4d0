/*
 * Feeds branch rows to a RecyclerView. The row count comes from items, and each row is a
 * branch-type ItemViewHolder that binds itself by position.
 */
package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import common.BaseViewHolder;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;

public final class BranchAdapter extends RecyclerView.Adapter {

   public BranchFragment fragment;
   public ArrayList items;
   /**
    * Full unfiltered list that search filtering copies from into items.
    */
   public ArrayList allItems;

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ((BaseViewHolder)holder).bind(position);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131427393, parent, false), this.fragment);
   }

}
