/*
 * Lists the device's videos in a four-column grid for picking; ModifyVideoMd5Activity opens it for
 * request 1001. initData subscribes to VideoUtils.getLocalVideoFiles. Each emitted list replaces
 * videos and the adapter's data, and item taps go to AlbumVideoClickListener. The subscription is
 * held in a lazily created CompositeDisposable, which onDestroy disposes.
 */
package com.ralveza.jalbevo.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsalia.comm.base.BaseActivity;
import com.google.gson.Gson;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.model.LocalVideoModel;
import com.ralveza.jalbevo.util.VideoUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import com.ralveza.jalbevo.adapter.VideoGridAdapter;

import java.util.ArrayList;
import java.util.List;

import decoration.SpaceItemDecoration;

public class VideoAlbumActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public VideoGridAdapter videoAdapter;
    /**
     * Starts empty. Each emitted list replaces it rather than being appended to it.
     */
    public List<LocalVideoModel> videos = new ArrayList<>();

    public CompositeDisposable disposables;

    @Override
    public final void initListener() {
        //返回
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }

    @Override
    public final void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Tells RecyclerView that changes to the adapter's contents do not change the size of the
        // RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));
        videoAdapter = new VideoGridAdapter();
        recyclerView.setAdapter(videoAdapter);
        //条目点击回调
        videoAdapter.setOnItemClickListener(new AlbumVideoClickListener(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_video_album;
    }

    @Override
    public final void initData() {
        VideoUtils.getLocalVideoFiles(this).subscribe(new Observer<ArrayList<LocalVideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Created on the first subscription, so it stays null if initData never
                // subscribes; onDestroy checks for that.
                if (disposables == null) {
                    disposables = new CompositeDisposable();
                }
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull ArrayList<LocalVideoModel> videoLists) {
                new Gson().toJson(videoLists);
                videos = videoLists;
                videoAdapter.setNewData(videos);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, so the grid keeps whatever it last showed, which is
                // empty if no list ever arrived.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A scan still running is dropped with the screen.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
