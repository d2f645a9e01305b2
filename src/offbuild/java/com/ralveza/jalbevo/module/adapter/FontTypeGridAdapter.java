/*
 * Fills one adapter_fonttype cell per FontTypeModel: the item's selection flag is passed for
 * img_save and also picks one of two mipmap icons for img_select, and Glide loads the item's name
 * into theme_mark.
 */
package com.ralveza.jalbevo.module.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.FontTypeModel;

public class FontTypeGridAdapter extends BaseQuickAdapter<FontTypeModel, BaseViewHolder> {
    public FontTypeGridAdapter() {
        super(R.layout.adapter_fonttype);
    }

    @Override
    protected void convert(BaseViewHolder helper, FontTypeModel item) {
        helper.g(R.id.img_save,item.isSelected());
        int icon;
        if (item.isSelected()) {
            icon = R.mipmap.icon_model_change;
        }else {
            icon = R.mipmap.icon_model_no_change;
        }
        helper.f(R.id.img_select,icon);
        // Glide takes getName() as a string load source, so it must be a path or URI that Glide
        // can resolve.
        Glide.with(mContext).load(item.getName()).into((ImageView) helper.getView(R.id.theme_mark));
    }
}
