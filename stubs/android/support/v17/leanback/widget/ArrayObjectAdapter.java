/*
 * Stand-in for leanback-v17's android.support.v17.leanback.widget.ArrayObjectAdapter (leanback is not served),
 * written from the project's callers: a list of item objects shown by one Presenter; the ItemBridgeAdapters
 * over it hear of inserted items.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayObjectAdapter {
    private final Presenter mPresenter;
    private final List<Object> mItems = new ArrayList<>();
    private final List<ItemBridgeAdapter> mBridges = new ArrayList<>();

    public ArrayObjectAdapter(Presenter presenter) {
        mPresenter = presenter;
    }

    public Presenter getPresenter() {
        return mPresenter;
    }

    public int size() {
        return mItems.size();
    }

    public Object get(int index) {
        return mItems.get(index);
    }

    public void addAll(int index, Collection items) {
        mItems.addAll(index, items);
        for (ItemBridgeAdapter bridge : mBridges) {
            bridge.notifyItemRangeInserted(index, items.size());
        }
    }

    void registerBridge(ItemBridgeAdapter bridge) {
        mBridges.add(bridge);
    }
}
