/*
 * Fills a grid of local videos, giving each cell a Glide-loaded thumbnail and its formatted
 * duration.
 */
package com.ralveza.jalbevo.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.model.LocalVideoModel;
import com.ralveza.jalbevo.util.VideoUtils;

/**
 * 描述：本地视频列表Adapter
 */

public class VideoGridAdapter extends BaseQuickAdapter<LocalVideoModel, BaseViewHolder> {


    public VideoGridAdapter() {
        super(R.layout.item_video_gridview);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoModel item) {

        Glide.with(mContext).load(VideoUtils.getVideoFilePath(item.getVideoPath())).error(R.drawable.seekbar_thumb).into((ImageView) helper.getView(R.id.iv));

        // The duration is divided by 1000 as a long, which truncates, so 65999 becomes 65 before
        // it is turned into a time string.
        helper.setText(R.id.tv_duration, VideoUtils.convertSecondsToTime(item.getDuration() / 1000L));

    }
}
