/*
 * Shows one kind of saved media as a paged list, where a type of 0 takes the video branch of every
 * click handler and any other value takes the audio branch, and lets the user open, save or delete
 * entries. Rows come from WaterMarkFileRepository ten at a time, with page tracking the next page
 * to fetch, and both pull-to-refresh and the adapter's load-more path go through loadData. Share
 * clicks pass a storage-permission check and then a quota gate: the app auditing, a positive API
 * count or VIP lets the save run, otherwise the user is sent to WeChat login or to the pay page.
 * Saves run on worker threads and report back through mUpdateProgressHandler, which drives the
 * shared LoadingDialog from mProgress. EventBus events, registered in initView and unregistered in
 * onDestroy, reload the list or switch the delete icon.
 */
package com.ralveza.jalbevo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.common.AhzyLib;
import com.welsalia.common.data.bean.LoginChannel;
import com.ralveza.jalbevo.module.mine.VestLoginActivity;
import com.welsalia.common.util.AdOptionUtil;
import com.welsalia.topon.module.common.PageState;
import com.welsalia.topon.module.common.PageStateProvider;
import com.welsalia.topon.module.reward.RewardAdHelper;
import com.welsalia.topon.module.reward.SimpleATRewardVideoAutoEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.huawei.hms.audioeditor.common.utils.FileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralveza.jalbevo.MyApplication;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.activity.AnalysisVideoActivity;
import com.ralveza.jalbevo.activity.ModifyVideoMd5Activity;
import com.ralveza.jalbevo.activity.ToAudioResultActivity;
import com.ralveza.jalbevo.activity.VideoPlayActivity;
import com.ralveza.jalbevo.activity.VipPayActivity;
import com.ralveza.jalbevo.adapter.VAudioListAdapter;
import com.ralveza.jalbevo.data.bean.WMFileEntity;
import com.ralveza.jalbevo.util.WaterMarkFileRepository;
import com.ralveza.jalbevo.dialog.DeleteDialog;
import com.ralveza.jalbevo.dialog.GetTimesDialog;
import com.ralveza.jalbevo.dialog.LoadingDialog;
import com.ralveza.jalbevo.dialog.ProgressDialog;
import com.ralveza.jalbevo.dialog.WellReceivedDialog;
import com.ralveza.jalbevo.util.Config;
import com.ralveza.jalbevo.util.FreeTimesUtil;
import com.ralveza.jalbevo.util.LogUtil;
import com.ralveza.jalbevo.util.ToastUtil;
import com.ralveza.jalbevo.util.Utils;
import com.ralveza.jalbevo.util.VideoUtils;
import com.video.player.lib.manager.VideoPlayerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.videoaudio.LazyLoadFragment;

/**
 * Implements PageStateProvider by reporting mPageState, which onResume and onPause keep current,
 * and passes itself to RewardAdHelper when a rewarded ad is set up.
 */
public class VideoAudioFragment extends LazyLoadFragment implements PageStateProvider {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshlayout;
    private CardView cardView;
    private LinearLayout layout_bottom_delete;
    private ImageView img_delete;
    /**
     * Created only once, in initData, and kept when the view is rebuilt, so rows already loaded
     * are not lost.
     */
    public VAudioListAdapter listAdapter;
    /**
     * Built in initView only when storage permissions are already held; loadData and the delete
     * handler create it on demand otherwise.
     */
    private WaterMarkFileRepository helper;
    private View emptyView;
    /**
     * Given to the repository and the adapter to pick which entries are listed; 0 selects the
     * video handling in the click listener, every other value the audio handling.
     */
    private int type;
    /**
     * One-based number of the next page to request; loadData increments it after each call, and
     * refresh, delete and BUS_2 reset it to 1 so the next load replaces the data instead of
     * appending.
     */
    private int page = 1;

    /**
     * The framework re-creates fragments through this constructor; the type comes back from the
     * arguments in initView.
     */
    public VideoAudioFragment() {
    }

    /**
     * Also writes the type into the arguments so that a fragment re-created through the
     * no-argument constructor gets it back in initView.
     */
    public VideoAudioFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Storage permissions checked before listing in lazyLoad and before every save started from a
     * share click.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Today's count of rewarded double claims, read from preferences in initView, raised by one
     * after each rewarded ad and used in doubleReceive to decide whether another ad may be
     * offered.
     */
    private int doubleReceiveNum = 0;
    private RewardAdHelper mRewardAdHelper;
    /**
     * Defaults to true when the preference is absent; each finished save checks it to decide
     * whether to show WellReceivedDialog.
     */
    private boolean isFirstSave = false;
    PageState mPageState = PageState.FOREGROUND;
    /**
     * Loading dialog of the current download; it is set before the worker thread starts so that
     * mUpdateProgressHandler can update and dismiss it.
     */
    private LoadingDialog dialog;

    @Override
    protected void initView() {
        // A value in the arguments wins; without arguments the field keeps what the constructor
        // set, which is 0 for the no-argument constructor.
        type = getArguments() != null ? getArguments().getInt("type", type) : type;
        doubleReceiveNum = MyApplication.getSpUtil().getTodayInt("sp_free_double_receive_num");
        isFirstSave = MyApplication.getSpUtil().getBoolean("sp_first_save_file", true);
        // Registered here and unregistered in onDestroy. initView runs again when the view is
        // re-created, and EventBusUtils skips a second register, which would throw in EventBus.
        EventBusUtils.register(this);
        recyclerView = fvbi(R.id.rv_video_audio);
        refreshlayout = fvbi(R.id.refreshlayout);
        cardView = fvbi(R.id.cardView);
        layout_bottom_delete = fvbi(R.id.layout_bottom_delete);
        img_delete = fvbi(R.id.img_delete);
        if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            helper = new WaterMarkFileRepository();
        }
    }

    @Override
    protected void initData() {
        // Inflated with no parent and given to the adapter whenever the first page comes back
        // empty or the storage permissions are missing.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_listview, null);
        recyclerView.setHasFixedSize(true);
        // With no item animator, setNewData and notifyDataSetChanged redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Only pull-to-refresh is enabled on SmartRefreshLayout; paging is driven by the adapter's
        // own load-more listener registered at the end of initData.
        refreshlayout.setEnableLoadMore(false);
        refreshlayout.setEnableRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        if (listAdapter == null) {
            listAdapter = new VAudioListAdapter(type, getChildFragmentManager());
        }
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // getItem returns null for a position outside the data, and the click is then ignored.
            WMFileEntity fileBean = (WMFileEntity) adapter.getItem(position);
            if (fileBean == null) {
                return;
            }
            if (type == 0) {
                if (view.getId() == R.id.item_works) {
                    // Entries of classify 2222 open ModifyVideoMd5Activity in its second-pass mode
                    // with the stored path, 1111 opens the analysis screen for VIP users and
                    // otherwise plays the file with an upsell toast, and 5555 only plays the file.
                    if (fileBean.getTypeClassify() == 2222) {
                        Intent intent = new Intent(mContext, ModifyVideoMd5Activity.class);
                        intent.putExtra("INTENT_IS_SECOND", true);
                        intent.putExtra("INTENT_VIDEO_PATH_MD5", fileBean.getPath());
                        startActivity(intent);
                    } else if (fileBean.getTypeClassify() == 1111) {
                        if (FreeTimesUtil.cIsVip(getActivity())) {
                            Intent intent = new Intent(mContext, AnalysisVideoActivity.class);
                            intent.putExtra("INTENT_JSON_RESULT", fileBean.getResult());
                            startActivity(intent);
                        } else {
                            Intent intentHandle = new Intent(mContext, VideoPlayActivity.class);
                            intentHandle.putExtra("path", fileBean.getPath());
                            intentHandle.putExtra("title", fileBean.getName());
                            startActivity(intentHandle);
                            Toast.makeText(getActivity(), "尊享版可享受去水印更多功能~", Toast.LENGTH_SHORT).show();
                        }
                    } else if (fileBean.getTypeClassify() == 5555) {
                        Intent intentHandle = new Intent(mContext, VideoPlayActivity.class);
                        intentHandle.putExtra("path", fileBean.getPath());
                        intentHandle.putExtra("title", fileBean.getName());
                        startActivity(intentHandle);
                    }
                } else if (view.getId() == R.id.layout_handle_share) {
                    // Each classify runs the same gate: auditing, a positive getApiNum or VIP
                    // starts the save; otherwise a user with no user info goes to WeChat login,
                    // whose result comes back in onActivityResult, and a logged-in non-VIP user
                    // gets a toast and the pay page.
                    if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                        if (fileBean.getTypeClassify() == 2222) {
                            if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.getApiNum() > 0 || FreeTimesUtil.cIsVip(getActivity())) {
                                // For classify 2222 the path is a local file that saveMD5 copies;
                                // for 1111 saveJalbeVo treats the path as a URL and downloads it.
                                saveMD5(fileBean.getPath());
                            } else {
                                if (MyApplication.getApiNum() <= 0) {
                                    if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) == null) {
                                        List<LoginChannel> list = new ArrayList<>();
                                        list.add(LoginChannel.WECHAT);
                                        VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
                                    } else {
                                        if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                                            com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用尽，付费后无限次使用");
                                            toClass(mContext, VipPayActivity.class);
                                        }
                                    }
                                }
                            }
                        } else if (fileBean.getTypeClassify() == 1111) {
                            if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.getApiNum() > 0 || FreeTimesUtil.cIsVip(getActivity())) {
                                saveJalbeVo(fileBean.getPath());
                            } else {
                                if (MyApplication.getApiNum() <= 0) {
                                    if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) == null) {
                                        List<LoginChannel> list = new ArrayList<>();
                                        list.add(LoginChannel.WECHAT);
                                        VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
                                    } else {
                                        if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                                            com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用尽，付费后无限次使用");
                                            toClass(mContext, VipPayActivity.class);
                                        }
                                    }
                                }
                            }
                        } else if (fileBean.getTypeClassify() == 5555) {
                            // Classify 5555 only shows the saved-to-album toast; no file is
                            // written here.
                            Toast.makeText(getActivity(), "已保存至相册", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Asks for the permissions and, when they are granted, runs the same
                        // per-classify gate as above; a denial logs each refused permission and
                        // shows a toast.
                        PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                            @Override
                            public void permissionGranted(String[] permission) {
                                if (fileBean.getTypeClassify() == 2222) {
                                    if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.getApiNum() > 0 || FreeTimesUtil.cIsVip(getActivity())) {
                                        saveMD5(fileBean.getPath());
                                    } else {
                                        if (MyApplication.getApiNum() <= 0) {
                                            if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) == null) {
                                                List<LoginChannel> list = new ArrayList<>();
                                                list.add(LoginChannel.WECHAT);
                                                VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
                                            } else {
                                                if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                                                    com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用尽，付费后无限次使用");
                                                    toClass(mContext, VipPayActivity.class);
                                                }
                                            }
                                        }
                                    }
                                } else if (fileBean.getTypeClassify() == 1111) {
                                    Log.e("TAG", "getApiNum=>" + MyApplication.getApiNum());
                                    if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.getApiNum() > 0 || FreeTimesUtil.cIsVip(getActivity())) {
                                        saveJalbeVo(fileBean.getPath());
                                    } else {
                                        if (MyApplication.getApiNum() <= 0) {
                                            if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) == null) {
                                                List<LoginChannel> list = new ArrayList<>();
                                                list.add(LoginChannel.WECHAT);
                                                VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
                                            } else {
                                                if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                                                    com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用尽，付费后无限次使用");
                                                    toClass(mContext, VipPayActivity.class);
                                                }
                                            }
                                        }
                                    }
                                } else if (fileBean.getTypeClassify() == 5555) {
                                    Toast.makeText(getActivity(), "已保存至相册", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void permissionDenied(String[] permission) {
                                for (int i = 0; i < permission.length; i++) {
                                    LogUtil.i("StartPermission:" + i + " >" + permission[i]);
                                }
                                Toast.makeText(mContext, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
                            }
                        }, PERMISSIONS, false, null);
                    }
                }
            } else { //音频
                // Only classify 4444 and 3333 react to clicks in the audio list; other audio
                // entries ignore both the row click and the share click.
                if (view.getId() == R.id.item_works) {
                    if (fileBean.getTypeClassify() == 4444 || fileBean.getTypeClassify() == 3333) {
                        // Opens ToAudioResultActivity with the entry's path, name and time, always
                        // with audio type 0.
                        Intent intentAudio = new Intent(mContext, ToAudioResultActivity.class);
                        intentAudio.putExtra("INTENT_AUDIO_PATH", fileBean.getPath());
                        intentAudio.putExtra("INTENT_AUDIO_NAME", fileBean.getName());
                        intentAudio.putExtra("INTENT_AUDIO_TYPE", 0);
                        intentAudio.putExtra("INTENT_AUDIO_TIME", fileBean.getTime());
                        startActivity(intentAudio);
                    }
                } else if (view.getId() == R.id.layout_handle_share) {
                    if (fileBean.getTypeClassify() == 4444 || fileBean.getTypeClassify() == 3333) {
                        if (PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
                            // The audio gate mirrors the video one, but the successful branch
                            // calls saveAudio, which writes no file and only shows a delayed
                            // toast.
                            if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.getApiNum() > 0 || FreeTimesUtil.cIsVip(getActivity())) {
                                saveAudio();
                            } else {
                                if (MyApplication.getApiNum() <= 0) {
                                    if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) == null) {
                                        List<LoginChannel> list = new ArrayList<>();
                                        list.add(LoginChannel.WECHAT);
                                        VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
                                    } else {
                                        if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                                            com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用尽，付费后无限次使用");
                                            toClass(mContext, VipPayActivity.class);
                                        }
                                    }
                                }
                            }
                        } else {
                            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                                @Override
                                public void permissionGranted(String[] permission) {
                                    if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.getApiNum() > 0 || FreeTimesUtil.cIsVip(getActivity())) {
                                        saveAudio();
                                    } else {
                                        if (MyApplication.getApiNum() <= 0) {
                                            if (AhzyLib.INSTANCE.getUserInfo(requireActivity()) == null) {
                                                List<LoginChannel> list = new ArrayList<>();
                                                list.add(LoginChannel.WECHAT);
                                                VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
                                            } else {
                                                if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                                                    com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用尽，付费后无限次使用");
                                                    toClass(mContext, VipPayActivity.class);
                                                }
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void permissionDenied(String[] permission) {
                                    Toast.makeText(mContext, "不授予权限无法正常使用功能~", Toast.LENGTH_SHORT).show();
                                }
                            }, PERMISSIONS, false, null);
                        }
                    }
                }
            }
        });
        // Created on the thread running initData, so both delayed refresh and load-more runnables
        // run there; each waits 1500 ms before fetching.
        Handler handler = new Handler();
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                handler.postDelayed(() -> {
                    // Resetting to page 1 makes loadData replace the adapter data rather than
                    // append to it.
                    page = 1;
                    loadData();
                    refreshlayout.finishRefresh();
                    listAdapter.loadMoreComplete();
                }, 1500);
            }
        });
        //OnLoadMoreListener
        listAdapter.setOnLoadMoreListener(() -> {
            // Uses the current page without resetting it, so loadData appends the next page.
            handler.postDelayed(() -> {
                loadData();
                refreshlayout.finishRefresh();
                // loadMoreComplete runs right after loadData, so the 50 ms delay in adapterLoadEnd
                // lets its loadMoreEnd call land after this one instead of being overwritten.
                listAdapter.loadMoreComplete();
            }, 1500);
        }, recyclerView);
    }

    @Override
    protected void initClick() {
        // Deletes the rows marked selected after a confirmation dialog; with nothing selected it
        // only shows a toast.
        layout_bottom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needed when the permissions were missing during initView, where helper is left
                // null.
                if (helper == null) {
                    helper = new WaterMarkFileRepository();
                }
                List<WMFileEntity> delData = new ArrayList<>();
                if (listAdapter != null && listAdapter.getData().size() > 0) {
                    List<WMFileEntity> data = listAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelected()) {
                            delData.add(data.get(i));
                        }
                    }
                }

                if (delData.size() == 0) {
                    com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "请选择要删除的选项!~");
                    return;
                }
                DeleteDialog dialog = new DeleteDialog(getActivity(), R.style.Dialog);
                dialog.setDialogSetAction(new DeleteDialog.DialogDeleteAction() {
                    @Override
                    public void onClickCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickConfirm() {
                        for (int i = 0; i < delData.size(); i++) {
                            // The selection is checked again at confirm time, so an item
                            // unselected after it was collected is skipped.
                            if (delData.get(i).isSelected()) {
                                helper.deleteFileBean(delData.get(i));
                            }
                        }
                        dialog.dismiss();
                        // After deleting, edit mode ends, the bar and icon are reset, the list
                        // reloads from page 1, and DELETE_RES_SUCCESS is broadcast to other
                        // subscribers.
                        listAdapter.setEditManage(false);
                        cardView.setVisibility(View.GONE);
                        img_delete.setImageResource(R.mipmap.delte_bg);
                        page = 1;
                        loadData();
                        EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.DELETE_RES_SUCCESS));
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Fetches the current page, ten rows per page, and puts it into the adapter. Example: page 1
     * returns 10 rows, which replace the data and page becomes 2; page 2 returns 3 rows, which are
     * appended and page becomes 3; page 3 returns none, so adapterLoadEnd ends paging and page
     * still moves on to 4.
     */
    private void loadData() {
        if (helper == null) {
            helper = new WaterMarkFileRepository();
        }
        List<WMFileEntity> list = helper.findFileList(type, page, 10);
        if (list != null && list.size() > 0) {
            if (page == 1) {
                listAdapter.setNewData(list);
            } else {
                listAdapter.addData(list);
            }
        } else {
            //没有更多数据
            if (page == 1) {
                // An empty first page clears the list and shows emptyView; an empty later page
                // ends load-more instead.
                listAdapter.setNewData(new ArrayList<>());
                listAdapter.notifyDataSetChanged();
                listAdapter.setEmptyView(emptyView);
            } else {
                adapterLoadEnd(recyclerView, listAdapter);
            }
        }
        // Incremented on every call, including the ones that returned nothing.
        page++;
    }

    /**
     * After 50 ms, ends the adapter's load-more with loadMoreEnd(false) when the list fills the
     * screen and loadMoreEnd(true) when every row fits on one screen, so in BaseQuickAdapter the
     * end-of-list footer is hidden for short lists.
     */
    public void adapterLoadEnd(RecyclerView mRecyclerView, BaseQuickAdapter baseQuickAdapter) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isBeFullScreen(layoutManager, baseQuickAdapter)) {
                    baseQuickAdapter.loadMoreEnd(false);
                } else {
                    baseQuickAdapter.loadMoreEnd(true);
                }
            }
        }, 50);
    }

    /**
     * Returns false only when the last visible position is the last adapter item and the first
     * visible position is 0, meaning every row is on screen. Example: 4 items, positions 0 to 3
     * visible, gives 3 + 1 == 4 and first 0, so false; 12 items with position 7 as the last
     * visible one gives true.
     */
    private boolean isBeFullScreen(RecyclerView.LayoutManager manager, BaseQuickAdapter baseQuickAdapter) {
        boolean flag = false;
        int firstVisibleItemPosition;
        int lastVisibleItemPosition;

        if (manager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            lastVisibleItemPosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();

        } else if (manager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) manager).findFirstVisibleItemPosition();
            lastVisibleItemPosition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
            // A staggered grid reports one position per span, so the last visible position is the
            // largest of them and the first visible position the smallest.
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMax(lastPositions);

            int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            firstVisibleItemPosition = findMin(firstPositions);
        } else {
            // With any other layout manager both positions are taken as 0, which gives false only
            // when the adapter holds exactly one item.
            firstVisibleItemPosition = 0;
            lastVisibleItemPosition = 0;
        }
        // 只有首尾都可见（全部条目显示在一屏内）时才不算满屏
        if ((lastVisibleItemPosition + 1 == baseQuickAdapter.getItemCount())) {
            if (firstVisibleItemPosition == 0) {
                flag = false;
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Reads index 0 first, so the array must hold at least one entry; it has one entry per span.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Needs listAdapter and emptyView from initData; without storage permissions it only shows the
     * empty view and loads nothing.
     */
    @Override
    protected void lazyLoad() {
        if (!PermissionsUtil.hasPermission(mContext, PERMISSIONS)) {
            listAdapter.setEmptyView(emptyView);
        } else {
            loadData();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_video_audio;
    }

    /**
     * Switches the adapter's edit mode and shows or hides the delete bar; leaving edit mode also
     * clears every row's selection and resets the delete icon.
     */
    public void setEditManage(boolean isManage) {
        if (listAdapter != null) {
            listAdapter.setEditManage(isManage);
            listAdapter.notifyDataSetChanged();
            if (!isManage) {
                List<WMFileEntity> data = listAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                    listAdapter.notifyDataSetChanged();
                }
                img_delete.setImageResource(R.mipmap.delte_bg);
            }
        }
        cardView.setVisibility(isManage ? View.VISIBLE : View.GONE);
    }

    /**
     * Delivered on the main thread even when the event is posted from saveMD5's worker thread.
     * BUS_2 reloads from page 1, and SELECT_DELETE_RES switches the delete icon depending on
     * whether any row is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        if (event.getType() == BusEntity.BUS_2) {
            page = 1;
            loadData();
        } else if (event.getType() == BusEntity.SELECT_DELETE_RES) {
            if (listAdapter != null) {
                List<WMFileEntity> delData = new ArrayList<>();
                if (listAdapter != null && listAdapter.getData().size() > 0) {
                    List<WMFileEntity> data = listAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelected()) {
                            delData.add(data.get(i));
                        }
                    }
                    if (delData.size() == 0) {
                        img_delete.setImageResource(R.mipmap.delte_bg);
                    } else {
                        img_delete.setImageResource(R.mipmap.delete_select_bg);
                    }
                }
            }
        }
    }

    /**
     * Marks the page foreground and resumes VideoPlayerManager; onPause reverses both.
     */
    @Override
    public void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
        mPageState = PageState.FOREGROUND;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageState = PageState.BACKGROUND;
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    public PageState getPageState() {
        return mPageState;
    }

    /**
     * Unregisters what initView registered and releases any rewarded-ad helper still held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mRewardAdHelper != null) {
            mRewardAdHelper.release();
        }
    }

    /**
     * Copies a local video into the video extract directory under a fixed prefix plus
     * VideoUtils.getVideoSuffixName of the input, on a new thread; an empty path does nothing.
     */
    private void saveMD5(String inputPath) {
        if (Utils.isNotEmpty(inputPath)) {
            new Thread(() -> {
                String fileName = "修改MD5_" + VideoUtils.getVideoSuffixName(inputPath);
                String filePath = Config.getVideoExtractStorageDirectory() + "/" + fileName;
                boolean fileIsCopySuccess = FileUtils.copyFile(inputPath, filePath);
                if (fileIsCopySuccess) {
                    //通知相册
                    EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.BUS_2));
                    File videoFile = new File(filePath);
                    Uri uri = Uri.fromFile(videoFile);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    // The media scan broadcast lets the gallery index the new file.
                    mContext.sendBroadcast(intent);
                    // Toasts and dialogs are posted to mUpdateProgressHandler because this code
                    // runs on the worker thread.
                    mUpdateProgressHandler.post(() -> ToastUtil.showIconToast(mContext, R.mipmap.ic_download_success, "保存成功!"));
                    // 去减次数
                    if (!AdOptionUtil.INSTANCE.appIsAuditing() && !FreeTimesUtil.cIsVip(getActivity())) {
                        FreeTimesUtil.delFreeTimes(getActivity(), null);
                    }
                    if (isFirstSave) {
                        mUpdateProgressHandler.post(this::showZanDialog);
                    }
                } else {
                    mUpdateProgressHandler.post(() -> ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "保存失败!"));
                }
            }).start();
        }
    }

    /**
     * Clears the flag in memory and in preferences before showing the dialog, so it appears at
     * most once across launches. A save that ends after the screen was left keeps the flag.
     */
    private void showZanDialog() {
        if (!isAdded()) {
            return;
        }
        isFirstSave = false;
        MyApplication.getSpUtil().putBoolean("sp_first_save_file", isFirstSave);
        WellReceivedDialog.buildDialog()
                .setMargin(30).setOutCancel(false)
                .show(getChildFragmentManager());
    }

    /**
     * Treats inputPath as a URL and streams it into a new .mp4 in the video extract directory,
     * named with the current time in milliseconds, reporting progress through
     * mUpdateProgressHandler. Any exception sends DOWNLOAD_FAILURE, which dismisses the dialog and
     * shows the expired-link toast.
     */
    private void saveJalbeVo(String inputPath) {
        dialog = LoadingDialog.buildDialog("");
        dialog.setMargin(70).setOutCancel(false).show(getChildFragmentManager());

        new Thread(() -> {
            try {
                String videoDir = Config.getVideoExtractStorageDirectory();
                URL url = new URL(inputPath);
                // 打开连接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                //打开输入流
                conn.connect();
                // 1.获取输入流
                InputStream is = conn.getInputStream();
                // 2.获取文件大小
                int fileLength = conn.getContentLength();
                // 3.生成文件名
                String fileName = "视频去水印_shem_video_" + System.currentTimeMillis() + ".mp4";
                if (Utils.isEmpty(fileName)) {
                    dialog.dismiss();
                    mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
                }
                File file = new File(videoDir, fileName);
                String path = file.getAbsolutePath();

                FileOutputStream fos = new FileOutputStream(path);
                // 4.缓冲
                byte[] buf = new byte[1024];
                // 下载
                int total = 0; //当前大小
                while (true) {
                    // 读取(边读边写)
                    if (!mIsCancel) {
                        // Reads in 1024-byte chunks; read returns -1 once the stream is exhausted,
                        // which takes the finishing branch.
                        int len = is.read(buf);
                        total += len;
                        // Percentage of the announced length. Example: fileLength 2048 after one
                        // 1024-byte chunk gives (int)(1024 / 2048f * 100) = 50; when the server
                        // gives no length, getContentLength is -1 and the progress stays 0.
                        mProgress = fileLength > 0 ? (int) (total / (float) fileLength * 100) : 0;
                        // 更新进度条
                        mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);
                        if (len >= 0) {
                            fos.write(buf, 0, len);
                        } else {
                            // len<0 已经读取完了
                            fos.close();
                            File videoFile = new File(path);
                            Uri uri = Uri.fromFile(videoFile);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            // The scan broadcast and DOWNLOAD_FINISH are sent only after the
                            // stream has been fully written and closed.
                            mContext.sendBroadcast(intent);
                            mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            Log.e("event", "saveJalbeVo: "+AdOptionUtil.INSTANCE.appIsAuditing());
                            Log.e("event", "saveJalbeVo: "+FreeTimesUtil.cIsVip(getActivity()) );
                            // 去减次数
                            if (!AdOptionUtil.INSTANCE.appIsAuditing() && !FreeTimesUtil.cIsVip(getActivity())) {
                                FreeTimesUtil.delFreeTimes(getActivity(), null);
                            }
                            if (isFirstSave) {
                                mUpdateProgressHandler.post(VideoAudioFragment.this::showZanDialog);
                            }
                            isExistSaveVideo = true;
                            break;
                        }
                    } else {
                        // When mIsCancel is set the loop stops without the scan broadcast, the
                        // finish message or spending a free use.
                        break;
                    }
                }
                fos.close();
                is.close();
            } catch (Exception exception) {
                exception.printStackTrace();
                mUpdateProgressHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
            }
        }).start();
    }

    /**
     * Set to true after each download that reaches the end of the stream.
     */
    boolean isExistSaveVideo = false;

    /**
     * After 1000 ms on the creating thread's looper, shows the download-success toast and, on the
     * first save, WellReceivedDialog; no file is written and no free use is spent.
     */
    private void saveAudio() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mUpdateProgressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showIconToast(mContext, R.mipmap.ic_download_success, "下载成功!");
                    }
                });
                if (isFirstSave) {
                    showZanDialog();
                }
            }
        }, 1000);
    }

    /**
     * Set by onReward and consumed in onRewardedVideoAdClosed, so closing an ad without earning
     * the reward does not raise doubleReceiveNum.
     */
    private boolean isReward;

    /**
     * The free_times remote value, 0 when absent, is the amount a claim grants. When the app is
     * auditing, the user has already signed or the value is not positive, a toast is shown and the
     * user goes to the pay page if logged in, or to WeChat login otherwise; else GetTimesDialog
     * offers a single or a double claim.
     */
    private void showReceiveDialog() {
        int mFreeTimes = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("free_times")).orElse(0);
        if (AdOptionUtil.INSTANCE.appIsAuditing() || MyApplication.isSign() || mFreeTimes <= 0) {
            com.welsalia.comm.util.ToastUtil.showShortToast(mContext, "免费次数已用完");
            if (FreeTimesUtil.isLogin(requireActivity())) {
                startActivity(new Intent(mContext, VipPayActivity.class));
            } else {
                List<LoginChannel> list = new ArrayList<>();
                list.add(LoginChannel.WECHAT);
                VestLoginActivity.Companion.launchLogin(VideoAudioFragment.this, list);
            }
        } else {
            GetTimesDialog dialog = GetTimesDialog.buildDialog(doubleReceiveNum);
            dialog.setOutCancel(false).show(getChildFragmentManager());
            dialog.setOnReceiveCallBack(new GetTimesDialog.onReceiveCallBack() {
                @Override
                public void directReceive() {
                    // A single claim adds mFreeTimes and stores the returned sign flag in
                    // MyApplication.
                    FreeTimesUtil.addFreeTimes(requireActivity(), mFreeTimes, 1, model -> {
                        MyApplication.setSign(model.isSign());
                    });
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void doubleReceive() {
                    int watchAdTimes = Optional.ofNullable(AdOptionUtil.INSTANCE.adNumValue("watch_ad_times")).orElse(0);
                    // An ad is offered while today's double claims are below watch_ad_times.
                    // Example: watch_ad_times 3 and doubleReceiveNum 1 shows an ad; at 3, or with
                    // watch_ad_times 0, the claim grants 2 * mFreeTimes directly, so free_times 5
                    // grants 10.
                    if (watchAdTimes > 0 && doubleReceiveNum < watchAdTimes) {
                        //看激励视频翻双倍
                        ProgressDialog progressDialog = ProgressDialog.buildDialog("视频加载中...");
                        progressDialog.setMargin(55).setOutCancel(true)
                                .show(getChildFragmentManager());
                        // Any earlier helper is released before a new one replaces it, so only one
                        // rewarded-ad helper is held at a time.
                        if (mRewardAdHelper != null) {
                            mRewardAdHelper.release();
                        }
                        mRewardAdHelper = new RewardAdHelper(requireActivity(), VideoAudioFragment.this, new SimpleATRewardVideoAutoEventListener() {
                            @Override
                            public void onReward(ATAdInfo atAdInfo) {
                                super.onReward(atAdInfo);
                                isReward = true;
                            }

                            @Override
                            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                                super.onRewardedVideoAdClosed(entity);
                                progressDialog.dismiss();
                                // After a rewarded view the count goes up and the dialog shows the
                                // new count; the dialog stays open and no times are added in this
                                // callback.
                                if (isReward) {
                                    isReward = false;
                                    doubleReceiveNum += 1;
                                    dialog.setDoubleReceiveInfo(doubleReceiveNum);
                                }
                                mRewardAdHelper.release();
                            }
                        });
                        // The progress dialog is dismissed both when the ad loads and when loading
                        // fails, each with its own toast.
                        mRewardAdHelper.autoShow("YOUR_REWARD_PLACEMENT_ID", new ATRewardVideoAutoLoadListener() {
                            @Override
                            public void onRewardVideoAutoLoaded(String placementId) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "视频加载成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        //不满足看广告条件，直接双倍领取
                        FreeTimesUtil.addFreeTimes(requireActivity(), 2 * mFreeTimes, 1, model -> {
                            MyApplication.setSign(model.isSign());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login launched from the click handlers or showReceiveDialog returns here; any other
        // request code, or a result that is not OK, does nothing.
        super.onActivityResult(requestCode, resultCode, data);
        // A user who is still not VIP is sent to the pay page.
        if (requestCode == VestLoginActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (!AhzyLib.INSTANCE.userIsVip(mContext)) {
                com.welsalia.comm.util.ToastUtil.showShortToast(this.mContext, "免费次数已用尽，付费后无限次使用");
                toClass(mContext, VipPayActivity.class);
            }
        }
    }

    /**
     * Message codes handled by mUpdateProgressHandler; messages with any other what value are
     * ignored.
     */
    private static final int DOWNLOADING = 1;        // 下载中...
    private static final int DOWNLOAD_FINISH = 2;    // 下载完成...
    private static final int DOWNLOAD_FAILURE = 3;   // 下载失败...
    /**
     * Percentage written by the download thread before each DOWNLOADING message and read by the
     * handler to update the dialog.
     */
    private int mProgress;

    /**
     * Runs the dialog and toast work for the worker threads, both for these message codes and for
     * the runnables they post.
     */
    private Handler mUpdateProgressHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    if (dialog != null) {
                        dialog.setProgress(mProgress);
                    }
                    break;
                case DOWNLOAD_FINISH:
                    if (dialog != null) {
                        dialog.setProgress(100);
                        dialog.dismiss();
                    }
                    ToastUtil.showIconToast(mContext, R.mipmap.ic_download_success, "下载成功");
                    // Sets MyApplication's position to 1 after every finished download.
                    MyApplication.setPosition(1);
                    break;
                case DOWNLOAD_FAILURE:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.showIconToast(mContext, R.mipmap.ic_download_failure, "链接已过期，请重新解析");
                    break;
            }
        }
    };

    /**
     * Checked before every read in saveJalbeVo; once true, the download loop exits at its next
     * iteration.
     */
    private boolean mIsCancel = false;
}
