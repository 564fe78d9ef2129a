/*
 * The adapter callbacks that DelegatingAdapter forwards, which mirror RecyclerView.Adapter's
 * methods so that an implementation can supply list contents without subclassing it.
 */
package chat.ui.recycler.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderAdapter<VH extends RecyclerView.ViewHolder> {

    int getItemCount();

    long getItemId(int position);

    int getItemViewType(int position);

    void onAttachedToRecyclerView(RecyclerView recyclerView);

    void onBindViewHolder(VH holder, int position);

    VH onCreateViewHolder(ViewGroup parent, int viewType);

    void onDetachedFromRecyclerView(RecyclerView recyclerView);

}
