/*
 * Shows the checklist fragment's photo items in a RecyclerView, inflating one row layout per item
 * and leaving all binding to the holder by position.
 */
package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import common.BaseViewHolder;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class ChecklistAdapter extends RecyclerView.Adapter
{
    /**
     * No constructor sets these fields, so items and fragment must be assigned before the
     * RecyclerView asks for the item count.
     */
    public ArrayList items;
    public ChecklistFragment fragment;

    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((BaseViewHolder)holder).bind(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(0x7F0B0044, parent, false), fragment);
    }
}
