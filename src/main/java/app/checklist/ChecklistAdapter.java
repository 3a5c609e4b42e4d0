package app.checklist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import l0.A_2;
import l0.Y_2;

import common.BaseViewHolder;
import vn.brarevia.JTExpessCheckshop.Task.ChecklistFragment;

public final class ChecklistAdapter extends A_2
{
    public ArrayList items;
    public ChecklistFragment fragment;
    public ImageView icon;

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
        return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(0x7F0B0044, parent, false), fragment);
    }
}
