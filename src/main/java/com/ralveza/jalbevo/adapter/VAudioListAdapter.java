/*
 * Shows saved work files as rows with a name, size and time, plus an action panel with rename and
 * share buttons. In delete-selection mode each row shows a checkbox, and the more and rename
 * buttons do nothing. The owner sets this mode with setEditManage and then refreshes the list. Row
 * and share taps go to the adapter's child-click listener. Renames are saved through
 * WaterMarkFileRepository, and selection changes are announced on the event bus. The constructor's
 * type decides whether rows are drawn as video with a thumbnail or as audio.
 */
package com.ralveza.jalbevo.adapter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.dialog.EditNameDialog;
import com.ralveza.jalbevo.util.VideoUtils;

public class VAudioListAdapter extends BaseQuickAdapter<WMFileEntity, BaseViewHolder> {

    /**
     * 0 draws rows as videos with a Glide thumbnail and the save-to-album caption; any other value
     * draws them as audio with no thumbnail.
     */
    private int type;
    /**
     * Used to show the rename dialog; while it is null, the rename button does nothing.
     */
    private FragmentManager fragmentManager;

    public VAudioListAdapter(int type, FragmentManager fragmentManager) {
        super(R.layout.item_vaudio_listview);
        this.type = type;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WMFileEntity item) {
        // Only these two views report through the owner's item-child click listener; the more,
        // rename and checkbox views are handled inside this method.
        helper.addOnClickListener(R.id.item_works)
                .addOnClickListener(R.id.layout_handle_share);
        final ImageView iv_handle_state = helper.getView(R.id.iv_checked_state);
        final ImageView iv_handle_more = helper.getView(R.id.iv_handle_more);
        final RelativeLayout layout_handle_cont = helper.getView(R.id.layout_handle_cont);
        RelativeLayout layout_handle_reset = helper.getView(R.id.layout_handle_reset);
        RelativeLayout layout_handle_share = helper.getView(R.id.layout_handle_share);
        // Only the first row starts with its action panel open. Both branches are needed because
        // views are recycled, and the more button's icon follows the panel.
        if (helper.getAdapterPosition() ==0){
            layout_handle_cont.setVisibility(View.VISIBLE);
            iv_handle_more.setImageResource(R.mipmap.icon_more_item_select);
        }else{
            layout_handle_cont.setVisibility(View.GONE);
            iv_handle_more.setImageResource(R.mipmap.icon_more_item);
        }
        // INVISIBLE rather than GONE keeps the checkbox's space, so the row layout stays the same
        // whichever way the mode is set.
        iv_handle_state.setVisibility(isShowDelete ? View.VISIBLE : View.INVISIBLE);
        iv_handle_state.setImageResource(item.isSelected() ?
                R.mipmap.icon_check_selected :
                R.mipmap.icon_check_normal);
        // This toggles only this row's panel and swaps the icon to match; opening fades the panel
        // in, while closing hides it at once. The open state lives only in the view, so the next
        // rebind of this row returns it to the position-0 default.
        iv_handle_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEditManegeFlag()) {
                    return;
                }
                if (layout_handle_cont.getVisibility() ==View.GONE) {
                    iv_handle_more.setImageResource(R.mipmap.icon_more_item_select);
                    startAnimation(layout_handle_cont);
                    layout_handle_cont.setVisibility(View.VISIBLE);
                }else {
                    iv_handle_more.setImageResource(R.mipmap.icon_more_item);
                    layout_handle_cont.setVisibility(View.GONE);
                }
            }
        });

        layout_handle_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getEditManegeFlag()) {
                    return;
                }
                if (fragmentManager!=null){
                    EditNameDialog dialog = EditNameDialog.buildDialog("重命名",item.getName());
                    dialog.setMargin(30).setOutCancel(false).show(fragmentManager);
                    // The listener is attached after show(); this works because it is read only
                    // when a button is tapped.
                    dialog.setTwoBtnListener(new EditNameDialog.TwoBtnListener() {
                        @Override
                        public void sure(String name) {
                            //更新数据库
                            WaterMarkFileRepository repository = new WaterMarkFileRepository();
                            // This changes the same entity the list holds, so
                            // notifyDataSetChanged shows the new name without reloading.
                            item.setName(name);
                            repository.updateFileBean(item);
                            notifyDataSetChanged();
                            dialog.dismiss();
                            Toast.makeText(mContext, "已更新!~", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });


        if (type==0){
            helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_video_play);
            helper.setText(R.id.tv_save_to,"保存至相册");
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide applies the transforms in the order given, so the image is cropped to the view
            // before its corners are rounded; the radius of 10 is in pixels, not dp.
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(10));
            // If the load fails, the seekbar thumb drawable is shown. DiskCacheStrategy.ALL caches
            // both the source and the transformed result on disk.
            Glide.with(mContext).load(VideoUtils.getVideoFilePath(item.getPath())).apply(requestOptions).error(R.drawable.seekbar_thumb).into((ImageView) helper.getView(R.id.iv_thumb));
        }else{
            helper.setImageResource(R.id.iv_file_type, R.mipmap.ic_works_audio);
            helper.setText(R.id.tv_save_to,"保存至本地");
        }
        helper.setText(R.id.tv_show_file_name,item.getName());
        helper.setText(R.id.tv_file_size,item.getFileSize());
        helper.setText(R.id.tv_file_time,item.getTime());

        helper.getView(R.id.iv_checked_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected flag is stored on the entity itself, so it survives rebinds. The
                // whole list is redrawn, and SELECT_DELETE_RES is posted so that other code can
                // react to the changed selection.
                item.setSelected(!item.isSelected());
                notifyDataSetChanged();
                EventBusUtils.sendEvent(new BaseEvent(BusEntity.SELECT_DELETE_RES));
            }
        });
    }

    /**
     * True while the list is in delete-selection mode: checkboxes are shown and the more and
     * rename buttons are blocked. The setter does not redraw, so refresh the adapter after calling
     * it.
     */
    private boolean isShowDelete = false;
    public void setEditManage(boolean isShowDelete) {
        this.isShowDelete=isShowDelete;
    }

    public boolean getEditManegeFlag(){
        return isShowDelete;
    }

    /**
     * Fades the panel from transparent to opaque over 500 ms and enables the view once the fade
     * ends.
     */
    private void startAnimation(RelativeLayout layout_share){
        Animation alphaAnimation = new AlphaAnimation(0f,1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout_share.setEnabled(true);
            }
        });
        layout_share.startAnimation(alphaAnimation);
    }
}
