/*
 * Stand-in for leanback-v17's android.support.v17.leanback.widget.OnChildViewHolderSelectedListener (leanback is
 * not served), written from the project's callers: told by a BaseGridView when its selected item changes.
 */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;

public abstract class OnChildViewHolderSelectedListener {

    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
