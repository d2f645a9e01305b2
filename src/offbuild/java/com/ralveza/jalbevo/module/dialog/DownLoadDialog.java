/*
 * Offers a choice between a normal and a VIP download. Tapping an option sets its check icon,
 * records selectedType, and fires onDownload only while the VIP section is hidden. onResume hides
 * that section when CommonLib reports the user as VIP. The two box views use the host's
 * clickListener instead, and the host reads the choice through getSelectedType.
 */
package com.ralveza.jalbevo.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welsalia.common.CommonLib;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;

public class DownLoadDialog extends BaseDialog implements View.OnClickListener {

    // 为 1 表示非vip，为 2 表示是vip
    private int selectedType = 1;
    private LinearLayout vipLayout;

    private RelativeLayout normalOptionBox;
    private RelativeLayout vipOptionBox;
    private ImageView normalCheck;
    private ImageView vipCheck;

    private ImageView closeButton;
    private RelativeLayout normalOption;
    private RelativeLayout vipOption;

    public static DownLoadDialog newInstance() {
        DownLoadDialog dialog = new DownLoadDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        closeButton = holder.findView(R.id.img_close_waifa);
        normalOption = holder.findView(R.id.rel_normal_download);
        vipOption = holder.findView(R.id.rel_vip_download);
        normalCheck = holder.findView(R.id.img_normal);
        vipCheck = holder.findView(R.id.img_vip);
        normalOptionBox = holder.findView(R.id.rel_normal_download_box);
        vipOptionBox = holder.findView(R.id.rel_vip_download_box);
        vipLayout = holder.findView(R.id.lin_vip);
        closeButton.setOnClickListener(this);
        normalOption.setOnClickListener(this);
        vipOption.setOnClickListener(this);
        // The boxes get whatever clickListener held when the view was built; if it was null, they
        // have no listener.
        normalOptionBox.setOnClickListener(clickListener);
        vipOptionBox.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close_waifa) {
            dismiss();
        }else if (v.getId() == R.id.rel_normal_download) {
            selectedType = 1;
            normalCheck.setImageResource(R.mipmap.icon_select);
            vipCheck.setImageResource(R.mipmap.icon_no_select);
            // While the VIP section is visible, a tap only moves the selection and starts no
            // download; with no listener set the tap likewise stops here.
            if (vipLayout.getVisibility() != View.GONE) {
                return;
            }
            if (listener == null){
                return;
            }
            listener.onDownload();
        }else if (v.getId() == R.id.rel_vip_download) {
            selectedType = 2;
            normalCheck.setImageResource(R.mipmap.icon_no_select);
            vipCheck.setImageResource(R.mipmap.icon_select);
            if (vipLayout.getVisibility() != View.GONE) {
                return;
            }
            if (listener == null){
                return;
            }
            listener.onDownload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. A VIP user gets the section hidden and both checks cleared; anyone
        // else gets it shown with the normal option checked. selectedType is not reset here, so it
        // can still be 2 while the normal check shows.
        if (CommonLib.INSTANCE.isVip(context)) {
            vipLayout.setVisibility(View.GONE);
            normalCheck.setImageResource(R.mipmap.icon_no_select);
        }else {
            vipLayout.setVisibility(View.VISIBLE);
            normalCheck.setImageResource(R.mipmap.icon_select);
        }
        vipCheck.setImageResource(R.mipmap.icon_no_select);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download_post;
    }

    public int getSelectedType() {
        return selectedType;
    }

///////////////////////////////////////////////////////////////////////////
// 下载
///////////////////////////////////////////////////////////////////////////

    OnDownloadListener listener;

    public void setListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Fired from onClick with no arguments; the host calls getSelectedType to learn which option
     * was tapped.
     */
    public interface OnDownloadListener {
        void onDownload();
    }
}
