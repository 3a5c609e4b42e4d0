package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseViewHolder;

import java.util.ArrayList;

import l0.A_2;
import l0.Y_2;

import vn.brarevia.JTExpessCheckshop.Task.BranchFragment;

/**
 * The list adapter for branch rows; items is the shown, possibly filtered list and allItems is the
 * unfiltered source used by search.
 */
public final class BranchAdapter extends A_2 {

   public TextView titleView;
   public TextView statusView;
   public BranchFragment fragment;
   public ArrayList items;
   public ArrayList allItems;

   @Override
   public final int a() {
      // items must be non-null before the list first asks for its count.
      return this.items.size();
   }

   @Override
   public final void e(Y_2 holder, int position) {
      ((BaseViewHolder)holder).onBind(position);
   }

   @Override
   public final Y_2 f(ViewGroup parent, int viewType) {
      // Each created holder overwrites the adapter's titleView and statusView fields.
      return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2131427393, parent, false), this.fragment);
   }

}
