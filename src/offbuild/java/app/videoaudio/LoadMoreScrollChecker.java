/*
 * Decides whether every adapter item is on screen at once and reports the answer through
 * adapter.setAllVisible. It reads the first and last visible positions from the layout manager. It
 * then checks that the first position is 0 and the last is the final item.
 */
package app.videoaudio;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.FileAdapter;
import app.filelist.BaseRecyclerAdapter;

/**
* 加载更多滚动检查器
*/
public final class LoadMoreScrollChecker implements Runnable {
    public final BaseRecyclerAdapter adapter;
    public final RecyclerView.LayoutManager layoutManager;
    public final VideoAudioFragment fragment;
    
    public LoadMoreScrollChecker(
            VideoAudioFragment fragment,
            RecyclerView.LayoutManager layoutManager,
            FileAdapter adapter
    ) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }
    
    /**
     * run 检查滚动位置
     */
    @Override
    public final void run() {
        int firstVisibleItem = 0;
        int lastVisiblePosition = 0;
        int[] lastPositions;
        int i;
        int position;
        int lastVisibleItem;
        int[] firstPositions;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one position per span, so the last visible item is the
            // maximum across spans and the first visible item is the minimum; last positions [7,
            // 9] and first positions [0, 1] give 9 and 0.
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            lastPositions = new int[staggeredLayoutManager.getSpanCount()];
            staggeredLayoutManager.findLastVisibleItemPositions(lastPositions);
            i = lastPositions[0];
            for (position = 0; position < lastPositions.length; ++position) {
                lastVisibleItem = lastPositions[position];
                if (lastVisibleItem > i) {
                    i = lastVisibleItem;
                }
            }
            lastVisiblePosition = i;
            firstPositions = new int[staggeredLayoutManager.getSpanCount()];
            staggeredLayoutManager.findFirstVisibleItemPositions(firstPositions);
            lastVisibleItem = firstPositions[0];
            for (i = 0; i < firstPositions.length; ++i) {
                position = firstPositions[i];
                if (position < lastVisibleItem) {
                    lastVisibleItem = position;
                }
            }
            firstVisibleItem = lastVisibleItem;
        }
        // With 10 items, a last position of 9 and a first of 0 gives true. On an empty list the
        // linear managers report no position (-1), so -1 + 1 matches 0 items, but the
        // first-position check fails and false is set. Any other layout manager leaves both values
        // at 0, which gives true only when there is exactly one item.
        if (lastVisiblePosition + 1 == adapter.getItemCount() && firstVisibleItem == 0) {
            adapter.setAllVisible(true);
        } else {
            adapter.setAllVisible(false);
        }
    }
}
