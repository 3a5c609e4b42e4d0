/*
 * Lists the task detail screen's checklist entries in a RecyclerView, inflating one row layout per
 * item and leaving binding to the holder by position. TaskDetailListener fills items and calls the
 * notify methods.
 */
package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import common.BaseViewHolder;
import vn.brarevia.JTExpessCheckshop.Task.TaskDetailFragment;

public final class DetailChecklistAdapter extends RecyclerView.Adapter
{
    /**
     * No constructor assigns these fields, so both must be set from outside before the
     * RecyclerView uses the adapter.
     */
    public ArrayList items;
    public TaskDetailFragment fragment;

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((BaseViewHolder)holder).bind(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(0x7F0B0042, parent, false), fragment);
    }
}
