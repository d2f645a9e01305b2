/*
 * Listener that receives scroll position changes from an ObservableScrollView.
 */
package com.ralveza.jalbevo.view;

public interface IScrollViewListener {

    /**
     * Gets the new x and y offsets along with the old ones, so callers can work out the scroll
     * delta.
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}
