// Stand-in for Pager2Banner (com.to.aboomy.pager2banner): the indicator contract Banner drives.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

public interface Indicator {

    /** Called with the number of pages whenever the adapter's data changes. */
    void initIndicatorCount(int pagerCount);

    View getView();

    /** Where the indicator sits inside the banner. */
    RelativeLayout.LayoutParams getParams();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
