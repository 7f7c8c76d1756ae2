/*
 * On each scroll event, adds the visible child count to the first visible position and compares
 * that with the adapter's item count. When the visible window reaches the end, loadMoreItems is
 * called, unless the subclass reports a page loading or the last page reached.
 */
package com.rensadex.kskmatrimony;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls loadMoreItems() when the list is scrolled near its end, unless a page is loading or the
 * last page has been reached.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    @NonNull
    private final LinearLayoutManager layoutManager;

    public PaginationScrollListener(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Subclasses must report isLoading() as true once loadMoreItems starts. Otherwise every
        // further scroll event near the end would request another page.
        if (!isLoading() && !isLastPage()) {
            // For example, with 10 items, the first visible at position 6 and 4 children on
            // screen, 6 + 4 = 10 reaches the count and loads more. The non-negative check skips
            // the case where no item is laid out, when the first position is -1.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
