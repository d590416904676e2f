/*
 * Abstract list page that shows rows in a RecyclerView and forwards taps by position. Subclasses
 * supply itemCount, itemTitle, itemSubTitle and onItemClick, and may add a row icon through
 * iconImageResource or adjust the row through onItemViewDecorated. The inner adapter calls these
 * on each bind. refreshList sets up the list on the first call and later only asks it to redraw.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public abstract class ChooseFragment extends NavigationStackFragment {
    /**
     * Bound from R.id.recyclerView in the layout given by contentResourceId; it must be bound
     * before refreshList runs.
     */
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    public ChooseFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every page sets its left button to Back on resume; subclasses that call super first can
        // replace it.
        setLeftButtonText(getString(R.string.Back));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated comes first so recyclerView is bound when refreshList reads it.
        refreshList();
    }

    protected abstract CharSequence itemTitle(int position);

    protected abstract CharSequence itemSubTitle(int position);

    protected abstract void onItemClick(int position);

    /**
     * -1 means no icon; prepareRowIconImage then hides the icon view with GONE.
     */
    protected int iconImageResource(int position) {
        return -1;
    }

    // 设置item其他的view
    protected void onItemViewDecorated(ChooseAdapter.VH holder, int position) {

    }

    protected void prepareRowIconImage(ImageView imageView, int position) {
        int resId = iconImageResource(position);
        if (resId != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    protected abstract int itemCount();

    public void refreshList() {
        // A null adapter marks the first call: layout manager, vertical divider and adapter are
        // set once, so repeat calls do not stack extra divider decorations.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(new ChooseAdapter());
        } else {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.view_item_choose, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // itemSubTitle is called twice per bind, so it should return the same value each time;
            // null hides the subtitle view with GONE.
            holder.title.setText(itemTitle(position));

            if(itemSubTitle(position) == null){
                holder.subTitle.setVisibility(View.GONE);
            }else{
                holder.subTitle.setVisibility(View.VISIBLE);
                holder.subTitle.setText(itemSubTitle(position));
            }

            prepareRowIconImage(holder.iconImage, position);
            // The decoration hook runs last, so whatever a subclass sets there overrides the base
            // binding above.
            onItemViewDecorated(holder, position);
        }

        @Override
        public int getItemCount() {
            // As an inner class, the adapter takes counts and row data straight from the enclosing
            // fragment's methods.
            return itemCount();
        }

        public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title;
            public TextView subTitle;
            public ImageView iconImage;
            public ImageView imageView;

            public VH(View itemView) {
                super(itemView);
                title     = (TextView) itemView.findViewById(R.id.txt_title);
                subTitle  = (TextView) itemView.findViewById(R.id.txt_subtitle);
                iconImage = (ImageView)itemView.findViewById(R.id.icon_item);
                imageView = (ImageView)itemView.findViewById(R.id.imageView);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current adapter position at click time, not
                // the one it was bound with.
                int position = getAdapterPosition();
                onItemClick(position);
            }
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_choose;
    }
}
