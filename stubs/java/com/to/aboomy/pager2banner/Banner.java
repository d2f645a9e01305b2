// Stand-in for Pager2Banner (com.to.aboomy.pager2banner): Banner, a ViewPager2 that turns its
// pages by itself and drives an Indicator.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A banner around a ViewPager2. While attached and autoplay is on, it moves to the next page
 * every {@link #setAutoTurningTime} ms (after the last page it goes back to the first); a touch
 * holds it. The indicator follows the selected page and the adapter's page count.
 */
public class Banner extends RelativeLayout {

    private static final long DEFAULT_AUTO_TIME = 2500;

    private final ViewPager2 viewPager2;
    private Indicator indicator;
    private RecyclerView.Adapter<?> adapter;
    private boolean isAutoPlay = true;
    private long autoTurningTime = DEFAULT_AUTO_TIME;
    private boolean turning;
    private RecyclerView.ItemDecoration marginDecoration;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (!turning || !isAutoPlay) {
                return;
            }
            int count = getRealCount();
            if (count > 1) {
                int next = viewPager2.getCurrentItem() + 1;
                // After the last page this stub jumps straight back to page 0 without animation,
                // unlike the library, which loops through extra pages added at both ends so that
                // the turn stays smooth.
                viewPager2.setCurrentItem(next >= count ? 0 : next, next < count);
            }
            postDelayed(this, autoTurningTime);
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicatorCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateIndicatorCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateIndicatorCount();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.setOffscreenPageLimit(1);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager2);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /**
     * @param tlWidth    how much of the previous and next pages shows at the left and right edge
     * @param itemMargin the gap between two pages
     */
    public Banner setPageMargin(int tlWidth, int itemMargin) {
        final int half = itemMargin / 2;
        RecyclerView recyclerView = (RecyclerView) viewPager2.getChildAt(0);
        recyclerView.setPadding(tlWidth + half, recyclerView.getPaddingTop(), tlWidth + half,
                recyclerView.getPaddingBottom());
        recyclerView.setClipToPadding(false);
        if (marginDecoration != null) {
            viewPager2.removeItemDecoration(marginDecoration);
        }
        marginDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.left = half;
                outRect.right = half;
            }
        };
        viewPager2.addItemDecoration(marginDecoration);
        return this;
    }

    public Banner setIndicator(Indicator indicator) {
        return setIndicator(indicator, true);
    }

    /** @param attachToRoot false when the indicator view is already placed in the layout */
    public Banner setIndicator(Indicator indicator, boolean attachToRoot) {
        if (this.indicator != null && this.indicator.getView().getParent() == this) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            if (attachToRoot) {
                addView(indicator.getView(), indicator.getParams());
            }
            updateIndicatorCount();
            indicator.onPageSelected(viewPager2.getCurrentItem());
        }
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        viewPager2.setAdapter(adapter);
        updateIndicatorCount();
        restartTurning();
        return this;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return adapter;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        restartTurning();
        return this;
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        restartTurning();
        return this;
    }

    public Banner setOrientation(int orientation) {
        viewPager2.setOrientation(orientation);
        return this;
    }

    public int getCurrentPager() {
        return viewPager2.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager2.setCurrentItem(item, smoothScroll);
    }

    public void startTurning() {
        stopTurning();
        if (isAutoPlay && getRealCount() > 1 && isAttachedToWindow()) {
            turning = true;
            postDelayed(task, autoTurningTime);
        }
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(task);
    }

    private void restartTurning() {
        if (turning || isAttachedToWindow()) {
            startTurning();
        }
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void updateIndicatorCount() {
        if (indicator != null) {
            indicator.initIndicatorCount(getRealCount());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTurning();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            startTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }
}
