/*
 * Stand-in for leanback-v17's android.support.v17.leanback.widget.OnChildLaidOutListener (leanback is not
 * served), written from the project's callers: told by a BaseGridView each time it lays out a child.
 */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public interface OnChildLaidOutListener {

    void onChildLaidOut(ViewGroup parent, View view, int position, long id);
}
