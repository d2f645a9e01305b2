package com.welsalia.topon.module.common;

/**
 * Whether the page that asks for an ad is on screen. Ads are shown only on a FOREGROUND page.
 */
public enum PageState {
    FOREGROUND,
    BACKGROUND
}
