package com.rensadex.kskmatrimony;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The list screens' name for PaginationScrollListener: calls loadMoreItems() near the end of the
 * list unless a page is loading or the last page has been reached.
 */
public abstract class PaginationScrollListener1 extends PaginationScrollListener {
    public PaginationScrollListener1(@NonNull LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
