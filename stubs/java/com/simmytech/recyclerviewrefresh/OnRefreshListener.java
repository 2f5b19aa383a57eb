// Stand-in for the maker's pull-to-refresh list library (com.simmytech.recyclerviewrefresh, not
// served), written from the app's calls: called by IRecyclerView when a refresh starts (a pull
// past the threshold, or setRefreshing(true)).
package com.simmytech.recyclerviewrefresh;

public interface OnRefreshListener {

    void onRefresh();
}
