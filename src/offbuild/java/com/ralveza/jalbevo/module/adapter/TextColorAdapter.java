/*
 * Draws a palette with one cell per colour string and highlights the cell whose adapter position
 * equals selectedPosition. Every branch passes the item to Color.parseColor, so each item must be
 * a string it accepts.
 */
package com.ralveza.jalbevo.module.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;

public class TextColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first colour shows as selected until a caller sets another index; the
     * setter does not redraw, so the caller must notify the adapter.
     */
    private int selectedPosition;

    public TextColorAdapter() {
        super(R.layout.adapter_text_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View selectMark = helper.getView(R.id.view_select);
        RelativeLayout content =  helper.getView(R.id.root_selected);
        View bodySelected =  helper.getView(R.id.very_content);
        int position = helper.getAdapterPosition();
        if (selectedPosition == position) {
            selectMark.setVisibility(View.VISIBLE);
            // Only the exact string "#FFFFFFFF" gets the fixed "#FFEAECFF" outer background; the
            // match is case-sensitive, so "#ffffffff" takes the else branch.
            if (item.equals("#FFFFFFFF")) {
                content.setBackgroundColor(Color.parseColor("#FFEAECFF"));
                bodySelected.setBackgroundColor(Color.parseColor("#FFEAECFF"));
            }else {
                // In the selected state the inner body turns white, and the item's colour goes to
                // the outer layout and the now-visible mark.
                bodySelected.setBackgroundColor(Color.parseColor("#FFFFFF"));
                content.setBackgroundColor(Color.parseColor(item));
            }
            selectMark.setBackgroundColor(Color.parseColor(item));
        }else {
            selectMark.setVisibility(View.GONE);
            if (item.equals("#FFFFFFFF")) {
                content.setBackgroundColor(Color.parseColor("#FFEAECFF"));
            }else {
                content.setBackgroundColor(Color.parseColor(item));
            }
            bodySelected.setBackgroundColor(Color.parseColor(item));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
