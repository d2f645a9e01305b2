/*
 * Renders ModelTypeBean rows and marks one row as selected by comparing each holder's adapter
 * position with a stored index. Each row also gets a sized thumbnail, loaded with Glide, and
 * passes the deleted flag for img_again_pay. setSelectedPosition only stores the index and does
 * not redraw, so callers must notify the adapter after changing it.
 */
package com.ralveza.jalbevo.module.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.ModelTypeBean;

public class ModelTypeListAdapter extends BaseQuickAdapter<ModelTypeBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row shows the selected icon until a caller sets an
     * index.
     */
    private int selectedPosition = -1;

    public ModelTypeListAdapter() {
        super(R.layout.adapter_camera_model_type_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelTypeBean item) {

        int selectIcon =  R.mipmap.model_type_no_select;
        int position = helper.getAdapterPosition();
        if (position == selectedPosition) {
            selectIcon = R.mipmap.model_type_select;
        }
        helper.f(R.id.img_title_select,selectIcon);

        ImageView mark = helper.getView(R.id.img_title_mark);
        // Only this type gets a fixed 50x50 px mark; every other type fills its parent.
        if (item.getTypeId() == R.mipmap.t_mark_21) {
            mark.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
        }else {
            mark.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        Glide.with(mContext).load(item.getThumbId()).S(R.mipmap.default_nonet).into(mark);

        helper.g(R.id.img_again_pay,item.isDeleted());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
