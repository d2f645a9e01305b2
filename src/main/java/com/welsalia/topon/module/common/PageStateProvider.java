package com.welsalia.topon.module.common;

/**
 * Implemented by the page (activity or fragment) that owns an ad helper, so the helper can wait
 * until the page is in the foreground before it shows an ad.
 */
public interface PageStateProvider {
    PageState getPageState();
}
