package com.google.android.material.datepicker;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.stfalcon.frescoimageviewer.ImageViewer;

import app.checklist.ChecklistAdapter;
import app.checklist.ItemViewHolder;
import app.ui.DialogActionListener;

import vn.brarevia.JTExpessCheckshop.R;

/**
 * The app's own click listeners (app code, in the package the callers name): 4 asks to confirm the
 * logout of an AccountFragment, 8 closes the photo viewer, 9 removes the photo of a checklist photo
 * row, and 7 / 10 (Branch, TaskDetail) go back.
 */
public final class l_2 implements View.OnClickListener {
    /**
     * Selects the action below. 7, 10 and any other unlisted kind fall to the default and pop the
     * back stack.
     */
    public final int kind;
    /**
     * The type depends on kind: a Fragment for 4 and the default, an ImageViewer for 8, and an
     * ItemViewHolder for 9.
     */
    public final Object target;

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                // Nothing is logged out here. Only the dialog's positive button acts, through the
                // listener of kind 0.
                new AlertDialog.Builder(((Fragment) target).requireContext())
                        .setMessage(R.string.logout_confirm_message)
                        .setPositiveButton(R.string.dialog_yes, new DialogActionListener(0, target))
                        .setNegativeButton(R.string.dialog_no, null)
                        .show();
                return;
            case 8:
                ((ImageViewer) target).onDismiss();
                return;
            case 9:
                // The position is read at click time, so it reflects moves since binding. During a
                // layout change it can be NO_POSITION (-1).
                ItemViewHolder holder = (ItemViewHolder) target;
                ((ChecklistAdapter) holder.adapter).fragment.showImageViewer("remove", holder.getAdapterPosition());
                return;
            default:
                NavHostFragment.findNavController((Fragment) target).popBackStack();
        }
    }
}
