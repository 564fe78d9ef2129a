/*
 * A view holder that tracks a selected flag, which starts as false. Each setSelected call stores
 * the flag and then calls onSelectionChanged, even when the value has not changed, so a subclass
 * can restyle its row.
 */
package chat.ui.recycler.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableViewHolder extends RecyclerView.ViewHolder {

    private boolean selected;

    public SelectableViewHolder(View itemView) {
        super(itemView);
        this.selected = false;
    }

    public boolean isSelected() {
        return selected;
    }

    protected void setSelected(boolean selected) {
        this.selected = selected;
        onSelectionChanged();
    }

    protected abstract void onSelectionChanged();

}
