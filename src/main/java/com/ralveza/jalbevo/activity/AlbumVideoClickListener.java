package com.ralveza.jalbevo.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralveza.jalbevo.model.LocalVideoModel;

import java.io.File;

/**
 * The item click of the local video grid in VideoAlbumActivity. Returns the chosen video to the
 * caller (request 1001) with the extras "title", "path", "size" (bytes) and "duration" (ms), then
 * closes the picker.
 */
public final class AlbumVideoClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VideoAlbumActivity activity;

    public AlbumVideoClickListener(VideoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position < 0 || position >= activity.videos.size()) {
            return;
        }
        LocalVideoModel video = activity.videos.get(position);
        String path = video.getVideoPath();
        File file = new File(path);
        String title = video.getTitle();
        if (title == null || title.isEmpty()) {
            title = file.getName();
            int dot = title.lastIndexOf('.');
            if (dot > 0) {
                title = title.substring(0, dot);
            }
        }
        long size = video.getSize() > 0 ? video.getSize() : file.length();
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        intent.putExtra("size", size);
        intent.putExtra("duration", video.getDuration());
        activity.setResult(android.app.Activity.RESULT_OK, intent);
        activity.finish();
    }
}
