/*
 * Works screen with two ViewPager tabs, one VideoAudioFragment per entry in titles, and a shared
 * 管理/取消 button that turns edit mode on and off for the current tab. Each tab keeps its own checked
 * flag, so the button label follows the selected tab and a tab keeps its mode when the user
 * switches away. The fragment listens on the event bus from initViews until onDestroy. Events 8
 * and 9 switch to tab 1 or tab 0 and then send an event of type 2. A delete-success event turns
 * the current tab's flag back off.
 */
package app.videoaudio;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;
import com.welsalia.comm.eventbus.EventBusUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralveza.jalbevo.R;
import com.ralveza.jalbevo.adapter.TopNavigationBarAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseFragment;
import helper.ToastHelper;

/**
 * 作品页，包含视频和音频两个tab
 */
public class WorksFragment extends BaseFragment {
    public final String[] titles = new String[]{"视频", "音频"};
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Raw list filled in initData; entries are cast to VideoAudioFragment by tab index, so their
     * order must match titles.
     */
    public ArrayList fragments;

    // 当前tab标签
    public int currentTab = 0;
    //视频是否勾选
    public boolean videoChecked = false;
    //音频是否勾选
    public boolean audioChecked = false;
    public TextView state_text;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    public final void initViews() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBusUtils.register(this);
        state_text = (TextView) findView(R.id.tv_manager_state);
        tabLayout = (TabLayout) findView(R.id.tab);
        viewPager = (ViewPager) findView(R.id.viewpager);
        // This list must exist before initData adds the tab fragments to it.
        fragments = new ArrayList();
    }

    @Override
    public final void initListeners() {
        state_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (fragments != null && fragments.size() > 0) {
                    if (currentTab < fragments.size()) {
                        // A tab with no adapter yet, or with no data, only gets a hint toast, and
                        // its mode stays as it was.
                        if (((VideoAudioFragment) fragments.get(currentTab)).adapter != null && ((VideoAudioFragment) fragments.get(currentTab)).adapter.data.size() != 0) {
                            // The flag is flipped first and then passed to the child; for example,
                            // pressing 管理 on tab 0 sets videoChecked to true, shows 取消 and turns
                            // edit mode on.
                            if (currentTab == 0) {
                                if (videoChecked) {
                                    videoChecked = false;
                                    state_text.setText("管理");
                                } else {
                                    videoChecked = true;
                                    state_text.setText("取消");
                                }
                                ((VideoAudioFragment) fragments.get(currentTab)).setEditMode(videoChecked);
                            } else {
                                if (audioChecked) {
                                    audioChecked = false;
                                    state_text.setText("管理");
                                } else {
                                    audioChecked = true;
                                    state_text.setText("取消");
                                }
                                ((VideoAudioFragment) fragments.get(currentTab)).setEditMode(audioChecked);
                            }
                        } else {
                            ToastHelper.showToast(context, "还没有任何作品，赶紧创作去吧!~");
                        }

                    }
                }
            }
        });

    }

    @Override
    public final void initData() {
        // 初始化fragment
        for (int i = 0; i < titles.length; i++) {
            // Each child is built with its tab index, 0 and 1 for the two titles.
            VideoAudioFragment fragment = new VideoAudioFragment(i);
            fragments.add(fragment);
        }

        //ViewPager适配器
        TopNavigationBarAdapter adapter = new TopNavigationBarAdapter(getChildFragmentManager(), fragments, titles);
        // The adapter is built on the child fragment manager, so the tab fragments are children of
        // this fragment.
        viewPager.setAdapter(adapter);

        //TabLayout指示器
        tabLayout.setupWithViewPager(viewPager);

        // 监听tab
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int position) {
                // A page change only refreshes the label; each tab's edit mode is left as it was.
                currentTab = position;
                if (currentTab == 0) {
                    if (videoChecked) {
                        state_text.setText("取消");
                    } else {
                        state_text.setText("管理");
                    }
                } else {
                    if (audioChecked) {
                        state_text.setText("取消");
                    } else {
                        state_text.setText("管理");
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent baseEvent) {
        // currentTab is set directly as well, so it is updated even when viewPager is null.
        if (baseEvent.getType() == 8) {
            currentTab = 1;
            if (viewPager != null) {
                viewPager.setCurrentItem(1);
            }
            BaseEvent event = new BaseEvent(2);
            EventBusUtils.sendEvent(event);


        } else if (baseEvent.getType() == 9) {
            currentTab = 0;
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
            BaseEvent event = new BaseEvent(2);
            EventBusUtils.sendEvent(event);
        } else if (baseEvent.getType() == BusEntity.DELETE_RES_SUCCESS) {
            // Only the flag of the tab now shown is reset, together with the label.
            if (currentTab == 0) {
                videoChecked = false;
            } else {
                audioChecked = false;
            }
            state_text.setText("管理");

        }


    }

    @Override
    public final void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

}
