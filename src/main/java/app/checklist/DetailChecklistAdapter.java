package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import l0.A_2;
import l0.Y_2;

import common.BaseViewHolder;
import vn.brarevia.JTExpessCheckshop.Task.TaskDetailFragment;

public final class DetailChecklistAdapter extends A_2
{
    public ArrayList items;
    public TaskDetailFragment fragment;
    public ImageView icon;
    public TextView title;

    @Override
    public final int a()
    {
        return items.size();
    }

    @Override
    public final void e(Y_2 holder, int position)
    {
        ((BaseViewHolder)holder).bind(position);
    }

    @Override
    public final Y_2 f(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(0x7F0B0042, parent, false), fragment);
    }
}
