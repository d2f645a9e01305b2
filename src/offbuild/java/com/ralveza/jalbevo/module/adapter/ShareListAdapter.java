/*
 * Shows each share target's name and an icon found at runtime by name.
 */
package com.ralveza.jalbevo.module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.ShareBean;

public class ShareListAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public ShareListAdapter() {
        super(R.layout.adapter_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        helper.setText(R.id.txt_name,item.getShareName());
        // getIdentifier looks for a mipmap named "icon_share_" plus getIconName() and returns 0
        // when none exists. For example, icon name "abc" resolves to icon_share_abc if that mipmap
        // exists, and otherwise falls back to icon_share_default.
        int iconId = mContext.getResources().getIdentifier("icon_share_" + item.getIconName(),
                "mipmap", mContext.getPackageName());
        if (iconId == 0) {
            iconId = R.mipmap.icon_share_default;
        }
        helper.h(R.id.share_img,iconId);
    }
}
