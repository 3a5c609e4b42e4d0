package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import l0.A_2;
import l0.Y_2;

import common.BaseViewHolder;
import vn.brarevia.JTExpessCheckshop.Task.TaskAdapter.ViewHolder;

public final class TaskItemAdapter extends A_2
{
    public final ArrayList items;
    public androidx.fragment.app.r_2 listener;

    public TaskItemAdapter(ArrayList items, OnResultListener listener) {
        this.items = items;
        this.listener = (androidx.fragment.app.r_2)listener;
    }

    @Override
    public final int a()
    {
        return this.items.size();
    }

    @Override
    public final void e(Y_2 holder, int position)
    {
        ((BaseViewHolder)holder).bind(position);
    }

    @Override
    public final Y_2 f(ViewGroup parent, int viewType)
    {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(0x7F0B0045, parent, false), ((OnResultListener)this.listener));
    }
}
