// Stand-in for the maker's pull-to-refresh list library (com.simmytech.recyclerviewrefresh, not
// served), written from the app's calls: called by IRecyclerView when the list is scrolled to its
// end while loading more is enabled and the footer can load more.
package com.simmytech.recyclerviewrefresh;

public interface OnLoadMoreListener {

    void onLoadMore();
}
