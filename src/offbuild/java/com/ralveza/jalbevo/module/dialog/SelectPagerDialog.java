/*
 * Shows a three-column grid of model types from ModelTypeRepository and highlights the one passed
 * to newInstance, whose type id gives its position. Tapping an item moves the highlight and passes
 * an UpdatePageModelEvent to c_2.c().l. One item type instead closes the dialog and calls the
 * DismissListener. The expand and collapse buttons switch the list height between filling its
 * parent and a 300dp cap.
 */
package com.ralveza.jalbevo.module.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.ModelTypeBean;
import com.ralveza.jalbevo.data.event.UpdatePageModelEvent;
import com.ralveza.jalbevo.module.adapter.ModelTypeListAdapter;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.DimenUtils;
import com.ralveza.jalbevo.utils.ModelTypeRepository;

import java.util.ArrayList;

import u3.c_2;

public class SelectPagerDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ImageView expandButton, collapseButton;

    /**
     * Stays -1 when no model argument is supplied, and is given to the adapter as its selected
     * position before any data is set.
     */
    private int selectedIndex = -1;
    /**
     * Kept across convertView calls: a new adapter is created only when none exists yet.
     */
    private ModelTypeListAdapter adapter;
    private DismissListener dismissListener;

    private ModelTypeBean selectedModel;
    private LinearLayout headerLayout;

    public static SelectPagerDialog newInstance(ModelTypeBean model) {
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        SelectPagerDialog dialog = new SelectPagerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedModel = (ModelTypeBean) arguments.getSerializable("model");
            if (selectedModel != null) {
                // list position derived from the type id
                selectedIndex = selectedModel.getTypeId() - 2131624008;
            }
        }


        headerLayout = holder.findView(R.id.layout_header);
        expandButton = holder.findView(R.id.btn_expand);
        collapseButton = holder.findView(R.id.btn_collapse);

        recyclerView = holder.findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Change animations are turned off because every selection rebinds all items through
        // notifyDataSetChanged.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        if (adapter == null) {
            adapter = new ModelTypeListAdapter();
        }
        // The selection is set before the data so the first bind already highlights selectedIndex.
        adapter.setSelectedPosition(selectedIndex);
        recyclerView.setAdapter(adapter);

        ArrayList<ModelTypeBean> data = ModelTypeRepository.getModelTypes();
        adapter.setNewData(data);
        adapter.setOnItemClickListener(this::onItemClick);


        expandButton.setOnClickListener(this);
        collapseButton.setOnClickListener(this);

    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ModelTypeBean item = (ModelTypeBean) adapter.getItem(position);
        if (item != null) {
            // this item closes the dialog and notifies the listener instead of being selected
            if (item.getTypeId() == 2131623960) {
                dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                return;
            }
            // The tapped item replaces selectedModel. The highlight moves to its position, and a
            // full rebind clears the old highlight before the event carrying the new model is
            // passed on.
            selectedModel = item;
            this.adapter.setSelectedPosition(position);
            this.adapter.notifyDataSetChanged();
            c_2.c().l(new UpdatePageModelEvent(selectedModel));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_expand) {
            expandButton.setVisibility(View.GONE);
            // Expanding hides the expand button and lets the list fill its parent; the collapse
            // button stays visible.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(layoutParams);

        } else if (id == R.id.btn_collapse) {
            // Collapse caps the list at 300dp. At a density of 3 that is 900px, so a list 1500px
            // tall shrinks to 900px and shows the expand button again. A list already 900px or
            // shorter closes the dialog instead.
            int maxHeight = DimenUtils.dp2px(context, 300.0F);
            if (recyclerView.getHeight() > maxHeight) {
                expandButton.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                layoutParams.height = maxHeight;
                recyclerView.setLayoutParams(layoutParams);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558568;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
