/*
 * Shows the video and audio works pages as two tabs in a ViewPager, with one shared
 * "manage/cancel" label (管理/取消) that toggles edit mode for whichever page is visible. Each page
 * keeps its own edit flag: selecting a page redraws the label from that page's flag, and a click
 * flips that flag and hands it to the page fragment. Event bus messages switch tabs or reset the
 * flag after a deletion. initData and initClick rely on the views and the list created in
 * initView.
 */
package com.ralveza.jalbevo.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.welsalia.comm.util.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.adapter.TopNavigationBarAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品
 */
public class WorksFragment extends BaseFragment {

    /**
     * The number of titles sets the number of pages; index 0 is video and index 1 is audio.
     */
    private String[] title = {"视频", "音频"};
    private TabLayout tabLayout;
    private ViewPager pager;
    private TopNavigationBarAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private TextView tv_manager_state;

    /**
     * Index of the visible page, which picks the flag that the label and the clicks use.
     */
    private int currPosition = 0;
    /**
     * Each page's edit state is kept separately, so switching tabs brings back that page's own
     * label.
     */
    private boolean videoManageFlag = false;
    private boolean audioManageFlage = false;

    @Override
    protected int setLayout() {
        return R.layout.fragment_works;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so events can arrive for the whole life
        // of the fragment.
        EventBusUtils.register(this);
        tv_manager_state = fvbi(R.id.tv_manager_state);
        tabLayout = fvbi(R.id.tab);
        pager = fvbi(R.id.viewpager);
        fragmentList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        for (int i = 0; i < title.length; i++) {
            // Each page gets its index i (0 or 1), and list order matches the title order.
            VideoAudioFragment videoFragment = new VideoAudioFragment(i);
            fragmentList.add(videoFragment);
        }
        fragmentAdapter = new TopNavigationBarAdapter(getChildFragmentManager(), fragmentList, title);
        //给ViewPager添加适配器
        pager.setAdapter(fragmentAdapter);
        //将TabLayout和ViewPager关联起来。
        tabLayout.setupWithViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: video is in edit mode and audio is not; switching to audio shows 管理,
                // and switching back shows 取消.
                currPosition = position;
                if (currPosition == 0) {
                    if (videoManageFlag) {
                        tv_manager_state.setText("取消");
                    } else {
                        tv_manager_state.setText("管理");
                    }
                } else {
                    if (audioManageFlage) {
                        tv_manager_state.setText("取消");
                    } else {
                        tv_manager_state.setText("管理");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //点击事件
    @Override
    protected void initClick() {
        //管理状态
        tv_manager_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check keeps the get and the cast within the two pages built in
                // initData.
                if (fragmentList != null && currPosition < fragmentList.size()) {
                    VideoAudioFragment videoAudioFragment = (VideoAudioFragment) fragmentList.get(currPosition);
                    // If the page's list is not loaded yet or is empty, a toast is shown and the
                    // flag and label stay unchanged.
                    if (videoAudioFragment.listAdapter ==null || videoAudioFragment.listAdapter.getData().size() == 0) {
                        ToastUtil.showShortToast(mContext, "还没有任何作品，赶紧创作去吧!~");
                        return;
                    }
                    if (currPosition == 0) {
                        if (videoManageFlag) {
                            videoManageFlag = false;
                            tv_manager_state.setText("管理");
                        } else {
                            videoManageFlag = true;
                            tv_manager_state.setText("取消");
                        }
                        // The page fragment receives the flag after it has been flipped.
                        videoAudioFragment.setEditManage(videoManageFlag);
                    } else {
                        if (audioManageFlage) {
                            audioManageFlage = false;
                            tv_manager_state.setText("管理");
                        } else {
                            audioManageFlage = true;
                            tv_manager_state.setText("取消");
                        }
                        videoAudioFragment.setEditManage(audioManageFlage);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        // currPosition is set directly so it stays right even when the pager is null or already on
        // that page and no selection callback fires.
        if (event.getType() == BusEntity.BUS_8) {//跳转到音频页面
            currPosition = 1;
            if(pager!=null) {
                pager.setCurrentItem(1);
            }
            EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.BUS_2));
        } else if (event.getType() == BusEntity.BUS_9) {//跳转到视频页面
            currPosition = 0;
            if (pager != null) {
                pager.setCurrentItem(0);
            }
            EventBusUtils.sendEvent(new BaseEvent<>(BusEntity.BUS_2));
        } else if (event.getType() == BusEntity.DELETE_RES_SUCCESS) {//将管理按钮初始化
            if (currPosition == 0) {
                videoManageFlag = false;
            } else {
                audioManageFlage = false;
            }
            tv_manager_state.setText("管理");
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
