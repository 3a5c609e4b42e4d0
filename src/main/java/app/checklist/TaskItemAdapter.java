/*
 * Shows task rows in a RecyclerView, handing each new holder this adapter and the result listener,
 * and leaving binding to the holder by position.
 */
package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import common.BaseViewHolder;
import vn.brarevia.JTExpessCheckshop.Task.TaskAdapter$ViewHolder;

public final class TaskItemAdapter extends RecyclerView.Adapter
{
    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up in the
     * count.
     */
    public final ArrayList items;
    public androidx.fragment.app.Fragment listener;

    public TaskItemAdapter(ArrayList items, OnResultListener listener) {
        this.items = items;
        // The listener is stored as a Fragment, so the object passed in must be both an
        // OnResultListener and a Fragment or this cast throws ClassCastException; it is cast back
        // when holders are created.
        this.listener = (androidx.fragment.app.Fragment)listener;
    }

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
        return new TaskAdapter$ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(0x7F0B0045, parent, false), ((OnResultListener)this.listener));
    }
}
