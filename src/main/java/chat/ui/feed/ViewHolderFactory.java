package chat.ui.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The value returned by getViewType comes back as viewType in createViewHolder and bindViewHolder.
 */
public interface ViewHolderFactory {

    int getViewType(Object model);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    void bindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, Object model);

}
