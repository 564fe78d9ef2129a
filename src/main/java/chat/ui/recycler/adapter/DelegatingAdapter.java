/*
 * A RecyclerView.Adapter that forwards each callback it overrides to a ViewHolderAdapter. The
 * RecyclerView holds this object and receives its notify calls, while the list contents come from
 * the delegate. Each forwarding call checks the delegate with Preconditions.checkNotNull first, so
 * setDelegate must run before the adapter is attached or queried.
 */
package chat.ui.recycler.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import chat.util.Preconditions;

public class DelegatingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ViewHolderAdapter<VH> {

    private ViewHolderAdapter<VH> delegate;

    @Override
    public int getItemCount() {
        Preconditions.checkNotNull(delegate);
        return delegate.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        Preconditions.checkNotNull(delegate);
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        Preconditions.checkNotNull(delegate);
        return delegate.getItemViewType(position);
    }

    /**
     * Replacing the delegate does not itself notify the RecyclerView of any change.
     */
    public void setDelegate(ViewHolderAdapter<VH> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Preconditions.checkNotNull(delegate);
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Preconditions.checkNotNull(delegate);
        delegate.onBindViewHolder(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkNotNull(delegate);
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Preconditions.checkNotNull(delegate);
        delegate.onDetachedFromRecyclerView(recyclerView);
    }

}
