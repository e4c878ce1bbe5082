/*
 * Stand-in for leanback-v17's android.support.v17.leanback.widget.ItemBridgeAdapter (leanback is not served),
 * written from the project's callers: the RecyclerView adapter that shows an ArrayObjectAdapter's items through
 * its Presenter.
 */
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Binds each ArrayObjectAdapter item with the adapter's one presenter, ignoring viewType, unlike
 * leanback, which picks each item's presenter by PresenterSelector.
 */
public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.ViewHolder> {
    private final ArrayObjectAdapter mAdapter;

    public ItemBridgeAdapter(ArrayObjectAdapter adapter) {
        mAdapter = adapter;
        adapter.registerBridge(this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final Presenter.ViewHolder mHolder;

        ViewHolder(Presenter.ViewHolder holder) {
            super(holder.view);
            mHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mAdapter.getPresenter().onCreateViewHolder(parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        mAdapter.getPresenter().onBindViewHolder(holder.mHolder, mAdapter.get(position));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        mAdapter.getPresenter().onUnbindViewHolder(holder.mHolder);
    }
}
