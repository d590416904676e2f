/*
 * A RecyclerView adapter that shows a list of label-and-icon pairs as menu rows, one row per list
 * element in list order. Each row is an inner ViewHolder whose views are bound by ButterKnife.
 * Because the ViewHolder is a non-static inner class, it reads the adapter's list and listener
 * directly. A tap on a row passes that row's position to the OnSelectedOptionListener.
 */
package com.calnetor.irejuvenation.ui.fragments.options;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnetor.irejuvenation.R;

import java.util.List;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    /**
     * The first value of each pair is the label and the second is a drawable resource id; the
     * constructor keeps this reference rather than a copy.
     */
    private List<Pair<String, Integer>> optionPairList;
    private Context context;
    private OnSelectedOptionListener listener;

    public OptionsAdapter(Context context, List<Pair<String, Integer>> optionPairList, OnSelectedOptionListener listener) {
        this.context = context;
        this.optionPairList = optionPairList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the item layout's params resolve against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.options_dialog_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(optionPairList.get(position));
    }

    @Override
    public int getItemCount() {
        return optionPairList.size();
    }

    // ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

              @BindView(R.id.options_image) ImageView optionsImage;
        @BindView(R.id.options_name) TextView optionsName;
              @BindView(R.id.view_header_line) View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Pair<String, Integer> pair) {
            // The divider is hidden only on the row whose pair indexOf places last; with five
            // options, only the row at position 4 matches (4 == 5 - 1).
            if (optionPairList.indexOf(pair) == optionPairList.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            }
                   optionsName.setText(pair.first);
            optionsImage.setImageResource(pair.second);
            // The position is read when the click happens, not at bind time, so the listener gets
            // the row's current layout position.
            itemView.setOnClickListener(view -> listener.selected(getLayoutPosition()));
        }
    }
}
