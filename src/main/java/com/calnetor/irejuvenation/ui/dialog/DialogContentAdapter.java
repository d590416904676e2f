/*
 * Shows a list of strings as RecyclerView rows inflated from the item layout and reports a tapped
 * row's position to the listener passed to the constructor. The list reference is stored as passed
 * and read on every count and bind. A null list throws in getItemCount.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnetor.irejuvenation.R;

import java.util.List;

public class DialogContentAdapter extends RecyclerView.Adapter<DialogContentAdapter.ViewHolder> {

    private Context context;
    private List<String> contents;
    private OnItemSelectListener listener;

    public DialogContentAdapter(Context context, List<String> contents, OnItemSelectListener listener) {
        this.context = context;
        this.contents = contents;
        this.listener = listener;
    }

    @Override
    public DialogContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so layout params are resolved, with false so that RecyclerView does
        // the attaching.
        return new DialogContentAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.dialog_content_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final DialogContentAdapter.ViewHolder holder, int position) {
        final String item = contents.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dialog_content_name)
        TextView dialogContentName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String content) {
            dialogContentName.setText(content);
            // Each bind replaces the previous click listener. getLayoutPosition is read at click
            // time, so it matches the row's current place even after the holder is recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener passed to the constructor throws here on the first tap.
                    listener.onItemSelected(getLayoutPosition());
                }
            });
        }
    }
}
