/*
 * Adapts a list of sections, each with a header, a list of items and a footer, to a sectioned
 * RecyclerView adapter. Three factories build the view holders for the three row kinds. Each
 * holder's view gets a click listener that passes the holder's current item to the matching press
 * listener, if one is set. Binding only stores the header, item or footer in the holder; its
 * setItem then calls the empty reviewData hook, which a subclass can override to draw it. setItems
 * and updateItems notify the view, but addSection and clearAll do not, so callers must refresh it
 * themselves.
 */
package com.belvivia.calendar.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SectionedListAdapter<H, T, F>
        extends SectionedRecyclerViewAdapter<SectionedListAdapter.ViewHolder> {

    public interface SectionItem<H, T, F> {
        H getHeader();

        List<T> getItems();

        F getFooter();
    }

    /**
     * The adapter's own section list: setItems clears and refills it, and clearAll replaces it.
     */
    private List<SectionItem<H, T, F>> items;
    private ViewHolderFactory<H> headerHoldersFactory;
    private ViewHolderFactory<T> itemHoldersFactory;
    private ViewHolderFactory<F> footerHoldersFactory;

    private OnItemPressListener<H> headerListener;
    private OnItemPressListener<T> itemListener;
    private OnItemPressListener<F> footerListener;

    public SectionedListAdapter(
            ViewHolderFactory<H> headerHoldersFactory,
            ViewHolderFactory<T> itemHoldersFactory,
            ViewHolderFactory<F> footerHoldersFactory) {
        items = new ArrayList<>();
        this.headerHoldersFactory = headerHoldersFactory;
        this.itemHoldersFactory = itemHoldersFactory;
        this.footerHoldersFactory = footerHoldersFactory;
    }

    @Override
    public int getSectionCount() {
        return items.size();
    }

    @Override
    public int getItemCount(final int section) {
        // Each section's getItems must return a non-null list.
        return items.get(section).getItems().size();
    }

    @Override
    public void onBindHeaderViewHolder(final ViewHolder holder, final int section, final boolean expanded) {
        // With no header factory the holder is left without an item.
        if (headerHoldersFactory == null) {
            return;
        }

        holder.setItem(items.get(section).getHeader());
    }

    @Override
    public void onBindFooterViewHolder(final ViewHolder holder, final int section) {
        if (footerHoldersFactory == null) {
            return;
        }

        holder.setItem(items.get(section).getFooter());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int section, final int relativePosition, final int absolutePosition) {
        if (itemHoldersFactory == null) {
            return;
        }

        holder.setItem(items.get(section).getItems().get(relativePosition));
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return createHeaderHolder(parent);
            case VIEW_TYPE_ITEM:
                return createItemHolder(parent);
            case VIEW_TYPE_FOOTER:
            // Any view type other than header or item is built as a footer.
            default:
                return createFooterHolder(parent);
        }
    }

    private ViewHolder<H> createHeaderHolder(final ViewGroup parent) {
        final ViewHolder<H> viewHolder = headerHoldersFactory.getViewHolder(parent);
        // The item is read when the click happens, so a recycled holder reports the item it shows
        // now, and a listener set after the holder was created still receives presses.
        viewHolder.itemView.setOnClickListener(v -> {
            if (null != headerListener) {
                headerListener.onItemPressed(viewHolder.item);
            }
        });
        return viewHolder;
    }

    private ViewHolder<T> createItemHolder(final ViewGroup parent) {
        final ViewHolder<T> viewHolder = itemHoldersFactory.getViewHolder(parent);
        viewHolder.itemView.setOnClickListener(v -> {
            if (null != itemListener) {
                itemListener.onItemPressed(viewHolder.item);
            }
        });
        return viewHolder;
    }

    private ViewHolder<F> createFooterHolder(final ViewGroup parent) {
        final ViewHolder<F> viewHolder = footerHoldersFactory.getViewHolder(parent);
        viewHolder.itemView.setOnClickListener(v -> {
            if (null != footerListener) {
                footerListener.onItemPressed(viewHolder.item);
            }
        });
        return viewHolder;
    }

    public void setItems(final List<? extends SectionItem<H, T, F>> data) {
        // Null input counts as an empty list; the elements are copied into the adapter's list, so
        // later changes to data are not seen.
        final List<? extends SectionItem<H, T, F>> its = (data == null) ? new ArrayList<>() : data;
        items.clear();
        items.addAll(its);
        notifyDataSetChanged();
    }

    public void addSection(final SectionItem<H, T, F> section) {
        // Appends without notifying the view.
        items.add(section);
    }

    public <L extends Collection<T>> void updateItems(int section, final L data) {
        // An out-of-range index is ignored without notifying anything.
        if (section < 0 || section >= getSectionCount()) {
            // no such section
            return;
        }

        final SectionItem<H, T, F> sect = items.get(section);
        // This mutates the section's list in place, so getItems must return the same mutable list
        // on each call.
        sect.getItems().clear();
        if (data != null && !data.isEmpty()) {
            sect.getItems().addAll(data);
        }
        notifySectionChanged(section);
    }

    public void setHeaderListener(final OnItemPressListener<H> headerListener) {
        this.headerListener = headerListener;
    }

    public void setFooterListener(final OnItemPressListener<F> footerListener) {
        this.footerListener = footerListener;
    }

    public void setItemListener(final OnItemPressListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    public void clearAll() {
        // Swaps in a new empty list without notifying the view.
        this.items = new ArrayList<>();
    }

    public static class ViewHolder<V> extends SectionedViewHolder {

        /**
         * The value last bound through setItem, read by the click listeners.
         */
        private V item;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void reviewData() {
        }

        public V getItem() {
            return item;
        }

        public void setItem(final V item) {
            this.item = item;
            reviewData();
        }
    }

    public interface ViewHolderFactory<V> {
        ViewHolder<V> getViewHolder(final ViewGroup parent);
    }

    public interface OnItemPressListener<T> {
        void onItemPressed(final T item);
    }

}
