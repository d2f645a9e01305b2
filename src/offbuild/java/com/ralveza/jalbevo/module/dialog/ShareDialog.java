/*
 * Shows the targets returned by ShareUtils.getShareList and passes the tapped one back through the
 * callback set with setOnShareListener. convertView builds the grid, reuses one ShareListAdapter,
 * registers this dialog for item clicks and wires tv_cancel to dismiss. onItemClick maps the
 * tapped position back to its ShareBean through the adapter.
 */
package com.ralveza.jalbevo.module.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.ShareBean;
import com.ralveza.jalbevo.module.adapter.ShareListAdapter;
import com.ralveza.jalbevo.module.base.BaseDialog;
import com.ralveza.jalbevo.module.base.ViewHolder;
import com.ralveza.jalbevo.utils.ShareUtils;

import java.util.List;

/**
 * Lists share targets in a 4-column grid. Picking one forwards its ShareBean to the
 * OnShareListener.
 */
public class ShareDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView shareList;
    private ShareListAdapter shareAdapter = null;
    private List<ShareBean> shareBeans = null;

    private OnShareListener shareListener;

    private void onCloseClick(View view) {
        dismiss();
    }

    public interface OnShareListener {
        void onShare(ShareBean shareBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Without a listener the tap is ignored. The dialog is not dismissed here in either case,
        // so closing is left to the listener or to tv_cancel.
        if (shareListener != null) {
            ShareBean shareBean = (ShareBean) adapter.getItem(position);
            shareListener.onShare(shareBean);
        }
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        shareList = holder.findView(R.id.rv_share);
        shareList.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter is kept across calls to convertView, while the share list is reloaded from
        // ShareUtils each time.
        if (shareAdapter == null) {
            shareAdapter = new ShareListAdapter();
        }
        shareList.setAdapter(shareAdapter);
        shareBeans = ShareUtils.getShareList(context);
        shareAdapter.setNewData(shareBeans);
        shareAdapter.setOnItemClickListener(this);
        holder.findView(R.id.tv_cancel).setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_dialog;
    }

    /**
     * The field is read at tap time, so this can be set before or after the dialog is shown.
     * Passing null turns taps off.
     */
    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
