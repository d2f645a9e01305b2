/*
 * Tracks whether the fragment is in effect visible and calls the subclass's lazyLoad each time it
 * becomes so. onActivityCreated, setUserVisibleHint, onResume, onPause and onHiddenChanged all
 * route changes through dispatchVisible. dispatchVisible then passes the new state down to child
 * LazyLoadFragments. Nothing is dispatched until viewCreated is true, and loaded records the last
 * state that was dispatched. An event of type BUS_1 calls lazyLoad whatever the visibility.
 */
package app.videoaudio;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welsalia.comm.eventbus.BaseEvent;
import com.welsalia.comm.eventbus.BusEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.welsalia.comm.base.BaseFragment;

/**
 * 根据可见状态懒加载数据的Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * Stays true until the first visible dispatch, and onDestroyView sets it back to true;
     * onResume only re-dispatches once it is false.
     */
    public boolean firstLoad = true;
    public boolean viewCreated = false;
    /**
     * Holds the last dispatched visibility, not whether data exists; it goes back to false when
     * the fragment is hidden or paused.
     */
    public boolean loaded = false;


    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        // This is the first point where a dispatch can happen, because setUserVisibleHint does
        // nothing while viewCreated is still false.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图创建之后才分发可见状态
        if (viewCreated) {
            if (isVisibleToUser && !loaded) {
                dispatchVisible(true);
            } else if (!isVisibleToUser && loaded) {
                dispatchVisible(false);
            }
        }
    }

    /**
     * 可见状态变化时分发：变为可见时执行懒加载，并通知子Fragment。
     *
     * @param visible 是否可见
     */
    public final void dispatchVisible(boolean visible) {
        if (visible) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof LazyLoadFragment) {    //父Fragment如果是懒加载的，未加载不需要加载子Fragment
                if (!((LazyLoadFragment) parentFragment).loaded) {
                    return;
                }
            }
        }
        if (!viewCreated) {
            return;
        }
        // Repeated states are dropped, so lazyLoad runs once per change from hidden to visible;
        // for example, onHiddenChanged(false) on a fragment that is already loaded does nothing.
        if (loaded == visible) {
            return;
        }
        loaded = visible;

        if (visible) {
            if (firstLoad) {
                firstLoad = false;
            }
            // loaded is set before the children are notified, so each child's check on its parent
            // sees true.
            lazyLoad();
            dispatchToChildren(true);
        } else {
            dispatchToChildren(false);
        }
    }

    public final void dispatchToChildren(boolean visible) {
        List<Fragment> fs = getChildFragmentManager().getFragments();
        if (!fs.isEmpty()) {
            for (Fragment f : fs) {
                // Only children that are shown and have the user-visible hint set are notified.
                if (f instanceof LazyLoadFragment && !f.isHidden() && f.getUserVisibleHint()) {
                    ((LazyLoadFragment) f).dispatchVisible(visible);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The very first load is left to onActivityCreated; after that, coming back to a visible
        // page loads again.
        if (!firstLoad && !isHidden() && !loaded && getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded && getUserVisibleHint()) {
            dispatchVisible(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventUpdate(BaseEvent baseEvent) {
        if (baseEvent.getType() == BusEntity.BUS_1) {
            lazyLoad();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Resetting firstLoad means a recreated view loads through onActivityCreated again, as on
        // first creation.
        viewCreated = false;
        firstLoad = true;
    }

    protected abstract void lazyLoad();


}
