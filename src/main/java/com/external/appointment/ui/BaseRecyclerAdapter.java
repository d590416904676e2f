/*
 * A generic RecyclerView adapter that keeps its own item list, creates holders through an injected
 * factory and binds each one by passing its item to ViewHolder.setItem. setItem then calls the
 * reviewData hook, which subclasses override to render. Clicks on a holder's root view are
 * reported to an optional listener together with the item's current position. setData, addData and
 * clear change the list without any notify call, so callers must notify the adapter afterwards.
 */
package com.external.appointment.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseRecyclerAdapter <T, VH extends BaseRecyclerAdapter.ViewHolder<T>> extends RecyclerView.Adapter<VH> {

    public interface ViewHolderFactory<T, VH extends BaseRecyclerAdapter.ViewHolder<T>> {
        VH getViewHolder(ViewGroup parent, int viewType);
    }

    public interface OnAdapterListener<T> {
        void onItemClicked(T item, int position);
    }

    private ViewHolderFactory<T, VH> holderFactory;
    private List<T> listData;

    private OnAdapterListener<T> listener;

    public BaseRecyclerAdapter(ViewHolderFactory<T, VH> holderFactory) {
        super();

        this.holderFactory = holderFactory;
        this.listener = null;

        listData = new ArrayList<>();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH viewHolder = holderFactory.getViewHolder(parent, viewType);

        // The listener is read at click time, so one set after the holders exist still receives
        // clicks. The position comes from indexOf, so equal items report the first match and an
        // item no longer in the list reports -1.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                T item = viewHolder.getItem();
                int position = getPosition(item);
                listener.onItemClicked(item, position);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setItem(getItem(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < listData.size() ? listData.get(position) : null;
    }

    public int getPosition(T item) {
        return listData.indexOf(item);
    }

    public <L extends Collection<T>> void setData(L data) {
        clear();
        this.addData(data);
    }

    public void clear() {
        listData.clear();
    }

    public <L extends Collection<T>> void addData(L data) {
        if (data == null || data.isEmpty()) return;

        listData.addAll(data);
    }

    /**
     * Finds the entry equal to item, replaces it with the given instance and rebinds that row;
     * items not in the list are ignored.
     */
    public void updateItem(T item) {
        int position = getPosition(item);
        if (position >= 0 && position < getItemCount()) {
            listData.set(position, item);
            notifyItemChanged(position, null);
        }
    }

    /**
     * Unlike updateItem, this rebinds the row without replacing the stored instance.
     */
    public void notifyItemChanged(T item) {
        int position = getPosition(item);
        if (position >= 0 && position < getItemCount()) {
            super.notifyItemChanged(position);
        }
    }

    public void setListener(OnAdapterListener<T> listener) {
        this.listener = listener;
    }

    public static class ViewHolder<T> extends RecyclerView.ViewHolder {

        private T item;

        public ViewHolder(View view) {
            super(view);
        }

        public T getItem() {
            return item;
        }

        public void setItem(T item) {
            this.item = item;
            reviewData();
        }

        protected void reviewData() {
        }
    }

}
