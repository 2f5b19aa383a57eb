// Stand-in for the maker's pull-to-refresh list library (com.simmytech.recyclerviewrefresh, not
// served), written from the app's calls: called by IRecyclerView whenever a touch on the list
// ends (finger lifted or gesture cancelled). The app uses it to close its long-press preview.
package com.simmytech.recyclerviewrefresh;

public interface OnActionUpListener {

    void onActionUp();
}
