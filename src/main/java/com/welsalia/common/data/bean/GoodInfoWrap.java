package com.welsalia.common.data.bean;

import androidx.databinding.ObservableBoolean;

/**
 * A good in a VIP price list together with its observable selection flag.
 */
public class GoodInfoWrap {

    private final GoodInfo goodInfo;
    private final ObservableBoolean select;

    public GoodInfoWrap(GoodInfo goodInfo, boolean selected) {
        this.goodInfo = goodInfo;
        this.select = new ObservableBoolean(selected);
    }

    public GoodInfo getGoodInfo() {
        return goodInfo;
    }

    public ObservableBoolean getSelect() {
        return select;
    }
}
