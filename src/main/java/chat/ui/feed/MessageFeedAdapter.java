/*
 * Holds the feed's item list and supplies it to a RecyclerView through a DelegatingAdapter,
 * registering itself as that adapter's target at construction. addItem, insertItem and removeItem
 * edit the list first and then notify the delegate at the matching position. During binding, each
 * row hides its header when it groups with the next item and shows it otherwise, and appends and
 * removals adjust the header of the row currently at the end. The RecyclerView and its
 * LinearLayoutManager are captured on attach and cleared on detach.
 */
package chat.ui.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.ui.recycler.adapter.DelegatingAdapter;
import chat.ui.recycler.adapter.LayoutInflaterProvider;
import chat.ui.recycler.adapter.ViewHolderAdapter;
import chat.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class MessageFeedAdapter implements ViewHolderAdapter<RecyclerView.ViewHolder>, FeedController {

    /**
     * Set in onAttachedToRecyclerView and cleared on detach; while it is null, scrolling and
     * last-holder lookups do nothing.
     */
    protected RecyclerView recyclerView;

    private final LayoutInflaterProvider inflaterProvider;

    private final ViewHolderFactory viewHolderFactory;

    private final DelegatingAdapter<RecyclerView.ViewHolder> delegate;

    /**
     * Largest gap, in milliseconds, at which two consecutive items still share a header; the
     * builder defaults it to 60000.
     */
    private final long timeoutMillis;

    /**
     * Cast from the RecyclerView's manager on attach, so the RecyclerView must use a
     * LinearLayoutManager or attaching throws ClassCastException.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Adapter positions are indices into this list; duplicates are allowed, but the methods that
     * rely on contains and indexOf act only on the first equal element.
     */
    private List<Object> items = new ArrayList<>();

    MessageFeedAdapter(Builder builder) {
        viewHolderFactory = builder.viewHolderFactory;
        inflaterProvider = builder.inflaterProvider;
        delegate = builder.delegate;

        // Registering this adapter replaces any target the delegate had before.
        delegate.setDelegate(this);

        timeoutMillis = builder.timeoutMillis;
    }

    private void hideHeaderIfNeeded(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof HeaderCallbacks) {
            HeaderCallbacks callbacks = (HeaderCallbacks) viewHolder;
            callbacks.hideHeader();
        }
    }

    /**
     * Subtracts the first item's time from the second's and compares the result with the window;
     * with the 60000 ms default, times 0 and 45000 give 45000 and group, while 0 and 61000 do not.
     * A negative difference, where the second item is earlier, also passes.
     */
    private boolean isWithinTimeWindow(Timestamped item1, Timestamped item2) {
        return (item2.getTimestamp().getTime() - item1.getTimestamp().getTime()) <= timeoutMillis;
    }

    /**
     * The time check runs first, so ids are compared only within the window; the first item's id
     * must be non-null.
     */
    private boolean isSameItemWithinWindow(IdentifiedItem item1, IdentifiedItem item2) {
        return isWithinTimeWindow(item1, item2) && item1.getId().equals(item2.getId());
    }

    private boolean eitherIsInstance(Object item1, Object item2, Class klass) {
        return klass.isInstance(item1) || klass.isInstance(item2);
    }

    // Consecutive items are grouped (sharing one header) when they are close in time
    // and, for identified items, carry the same id.
    private boolean shouldGroup(Object item1, Object item2) {
        // A missing neighbour, such as the slot after the last item, never groups.
        if (item1 == null || item2 == null) {
            return false;
        }

        // Two identified items need both the time window and equal ids.
        if (bothAreInstances(item1, item2, IdentifiedItem.class)) {
            return isSameItemWithinWindow((IdentifiedItem) item1, (IdentifiedItem) item2);
        }

        // Mixed pairs, where only one item has an id, fall through to false, while plain
        // timestamped pairs group on time alone.
        if (bothAreInstances(item1, item2, Timestamped.class) && !eitherIsInstance(item1, item2, IdentifiedItem.class)) {
            return isWithinTimeWindow((Timestamped) item1, (Timestamped) item2);
        }

        return false;
    }

    private boolean bothAreInstances(Object item1, Object item2, Class klass) {
        return klass.isInstance(item1) && klass.isInstance(item2);
    }

    private void showHeaderIfNeeded(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof HeaderCallbacks) {
            HeaderCallbacks callbacks = (HeaderCallbacks) viewHolder;
            callbacks.showHeader();
        }
    }

    @Override
    public int indexOfItem(Object item) {
            // Returns -1 when the item is absent and otherwise the first position whose element is
            // equal to it.
            return items.indexOf(item);
    }

    @Override
    public void refreshItem(Object item) {
        // Unknown items are ignored, and only the first matching position is rebound.
        if (items.contains(item)) {
            int position = items.indexOf(item);
            delegate.notifyItemChanged(position);
        }
    }

    @Override
    public void insertItem(Object item, int position) {
        if (position == items.size() || position == (items.size() + 1)){
            // Only an append can follow the current last item; grouping is checked before the add,
            // while findLastViewHolder still points at the old last row.
            if (shouldGroup(getLastItem(), item)) {
                hideHeaderIfNeeded(findLastViewHolder());
            }
        }
        items.add(position, item);
        int insertPosition = position;
        delegate.notifyItemInserted(insertPosition);
        // A middle insert changes the successor of the row above, so that row is rebound to
        // re-decide its header; for example, inserting at 2 into 5 items gives 6 items and rebinds
        // position 1. Inserts at position 0 or at the end skip this step.
        if (position > 0 && position < items.size() - 1) {
            delegate.notifyItemChanged(position - 1);
        }
    }

    @Override
    public boolean isScrolledNearEnd() {
        // Before attachment there is no layout manager, so the feed reports that it is not near
        // the end.
        if (layoutManager == null) {
            return false;
        }

        // With 10 items, a last fully visible position of 8 gives 9, which reaches the end index 9
        // and counts as near the end; position 7 gives 8 and does not. When nothing is fully
        // visible the manager returns -1, which gives 0.
        int lastFullyVisible = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
        int adapterEnd = getItemCount() - 1;

        return lastFullyVisible >= adapterEnd;
    }

    public void addItem(Object item) {
        // As in insertItem, grouping is checked against the current last item before appending,
        // while its holder still sits at the last position.
        if (shouldGroup(getLastItem(), item)) {
            hideHeaderIfNeeded(findLastViewHolder());
        }
        items.add(item);
        int insertPosition = items.size() - 1;
        delegate.notifyItemInserted(insertPosition);
    }

    public void promoteItem(Object item) {
        // Moves the item to the front; remove drops only the first equal element, and an item that
        // was absent is simply added at the front.
        items.remove(item);
        items.add(0, item);
    }

    public void attachTo(RecyclerView recyclerView) {
        // setAdapter makes RecyclerView call onAttachedToRecyclerView through the delegate, which
        // is how recyclerView and layoutManager get set.
        recyclerView.setAdapter(delegate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        return viewHolderFactory.getViewType(item);
    }

    @Override
    public void scrollToBottom() {
        scrollToPosition(getItemCount() - 1);
    }

    public Object getLastItem() {
        // Returns null on an empty feed, because getItemAt rejects index -1.
        return getItemAt(items.size() - 1);
    }

    RecyclerView.ViewHolder findLastViewHolder() {
        // Returns null before attachment, on an empty list, or when the last row has no laid-out
        // holder, for example because it is scrolled off screen.
        if (recyclerView == null || items.isEmpty()) {
            return null;
        }

        int lastIndex = items.size() - 1;
        return recyclerView.findViewHolderForAdapterPosition(lastIndex);
    }

    public Object getItemAt(int position) {
        // Out-of-range positions, including -1 and the list size, give null instead of throwing,
        // which callers rely on for the slot after the last row.
        if (items.isEmpty() || position >= items.size() || position < 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = items.get(position);
        // The last row's next item is null here, so the last row never groups and always shows its
        // header.
        Object nextItem = getItemAt(position + 1);
        
        // Headers are re-decided on every bind because recycled holders keep whatever header state
        // they last had.
        if (shouldGroup(item, nextItem)) {
            hideHeaderIfNeeded(viewHolder);
        } else {
            showHeaderIfNeeded(viewHolder);
        }

        // The holder's own view type is passed rather than being recomputed from the item.
        int viewType = viewHolder.getItemViewType();
        viewHolderFactory.bindViewHolder(viewHolder, viewType, item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh inflater is created from the parent's context for each new holder.
        LayoutInflater inflater = inflaterProvider.createInflater(parent.getContext());
        return viewHolderFactory.createViewHolder(parent, viewType, inflater);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // State is cleared only for the RecyclerView this adapter is attached to, so a detach
        // reported for another view leaves the current references in place.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
            this.layoutManager = null;
        }
    }

    public void replaceItem(Object item) {
        // Removing and then appending puts the item last whatever its old position was, and the
        // header updates of both steps apply.
        removeItem(item);
        addItem(item);
    }

    public void removeItem(Object item) {
        if (items.contains(item)) {
            int removePosition = items.indexOf(item);
            items.remove(removePosition);
            delegate.notifyItemRemoved(removePosition);
            // Runs after the list removal and its notification so the last index points at the new
            // last item. That item has no successor, so it shows its header.
            showHeaderIfNeeded(findLastViewHolder());
        }
    }

    public void scrollToPosition(final int position) {
        if (recyclerView != null) {
            final RecyclerView view = recyclerView;
            // The captured reference lets the posted task run even if the adapter is detached
            // first, and posting moves the scroll to a later pass of the view's message queue.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.smoothScrollToPosition(position);
                }
            });
        }
    }

    /**
     * Collects settings for the adapter; build fills in defaults for every unset field except the
     * factory, which is required.
     */
    public static class Builder {

        ViewHolderFactory viewHolderFactory;

        LayoutInflaterProvider inflaterProvider;

        DelegatingAdapter<RecyclerView.ViewHolder> delegate;

        /**
         * Boxed so that null can mean not set.
         */
        Long timeoutMillis;

        public Builder setViewHolderFactory(ViewHolderFactory viewHolderFactory) {
            this.viewHolderFactory = viewHolderFactory;
            return this;
        }

        public MessageFeedAdapter build() {
            Preconditions.checkNotNull(viewHolderFactory, "Please provide a ViewHolderFactory instance to the MessageFeedAdapter.");

            if (inflaterProvider == null) {
                inflaterProvider = new LayoutInflaterProvider();
            }

            if (delegate == null) {
                delegate = new DelegatingAdapter<>();
            }

            if (timeoutMillis == null) {
                // 60 * 1000 gives 60000 ms, which is one minute.
                timeoutMillis = 60 * 1000L;
            }

            // The adapter's constructor is package-private, so code outside this package can
            // create an adapter only through this method.
            return new MessageFeedAdapter(this);
        }

        public Builder setInflaterProvider(LayoutInflaterProvider inflaterProvider) {
            this.inflaterProvider = inflaterProvider;
            return this;
        }

    }

}
