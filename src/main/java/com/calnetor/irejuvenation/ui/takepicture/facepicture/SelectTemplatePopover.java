/*
 * Pops up a titled list of ARJMaskBodyType entries, each with a localized name and a
 * gender-specific icon. It reports the tapped row's index to a SelectionListener and then closes
 * itself. The main constructor builds a RecyclerView backed by SimpleListAdapter, whose DataMapper
 * turns each item into a title and an icon and whose row clicks go to an OnItemSelectionListener.
 * showAtLocation measures the content and places it centred above an anchor view. The AttributeSet
 * constructors set no content view.
 */
package com.calnetor.irejuvenation.ui.takepicture.facepicture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJMaskBodyType;

import java.util.Arrays;
import java.util.List;

public class SelectTemplatePopover extends PopupWindow {
    public interface SelectionListener {
        void onSelect(int index);
    }

    public SelectTemplatePopover(Context context, ARJMaskBodyType[] items, boolean isFemale, SelectionListener listener) {
        super(context);

        // Focusable lets the popup take key and touch focus while it is shown.
        setFocusable(true);

        View view = View.inflate(context, R.layout.popup_layout, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText("Templates");

        // Forwards the row index, then dismisses the popup; a null listener still closes it.
        SimpleListAdapter.OnItemSelectionListener mListener = (adapter, pos) -> {
            if (listener != null) {
                listener.onSelect(pos);
            }

            SelectTemplatePopover.this.dismiss();
        };

        // The list is built in code and added to contentView below, under the title from
        // popup_layout.
        RecyclerView recyclerView = new RecyclerView(context);

        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.colorSemiBlack));

        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.white_item_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        // Arrays.asList wraps the array without reordering, so adapter positions equal the
        // caller's array indices, which FaceTemplateFragment relies on to map an index back to a
        // type.
        SimpleListAdapter adapter = new SimpleListAdapter(Arrays.asList(items), new SimpleListAdapter.DataMapper() {
            @Override
            public CharSequence title(Object data) {
                return ((ARJMaskBodyType) data).localizedString(context);
            }

            @Override
            public int iconResId(Object data) {
                return ((ARJMaskBodyType) data).iconResId(isFemale);
            }
        }, mListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        ((ViewGroup) view.findViewById(R.id.contentView)).addView(recyclerView);

        setContentView(view);
    }

    public SelectTemplatePopover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectTemplatePopover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectTemplatePopover(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void showAtLocation(View view) {
        // measure
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getContentView().getMeasuredWidth();
        int height = getContentView().getMeasuredHeight();

        // calculate
        int offset = -width / 2 + view.getMeasuredWidth() / 2;
        // showAsDropDown places content below the anchor, so subtracting the content height, the
        // anchor height and 30 px lifts it above the anchor with a 30 px gap; a height of 400 over
        // a 100 px anchor gives -530.
        int dimensionPixelSize = -height - view.getMeasuredHeight() - 30;

        // show
        showAsDropDown(view, offset, dimensionPixelSize);
    }

    /**
     * Works on a raw List of Object so any items can be shown; the DataMapper supplies each row's
     * text and icon.
     */
    public static class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.VH> {
        public interface DataMapper {
            CharSequence title(Object data);

            int iconResId(Object data);
        }

        public interface OnItemSelectionListener {
            void onSelectItem(SimpleListAdapter adapter, int pos);
        }

        List data;
        DataMapper mapper;
        OnItemSelectionListener listener;

        public SimpleListAdapter(List data, DataMapper mapper, OnItemSelectionListener l) {
            this.data = data;
            this.mapper = mapper;
            this.listener = l;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_simple_list_item_1, parent, false);

            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // getItem returns null for an out-of-range position, and such a row is left unbound.
            Object x = getItem(position);

            if (x != null) {
                holder.textView.setText(mapper.title(x));
                holder.imageView.setImageResource(mapper.iconResId(x));
            }
        }

        public Object getItem(int itemIndex) {
            // The null and bounds checks make this return null instead of throwing.
            if (data != null && itemIndex >= 0 && itemIndex < data.size()) {
                return data.get(itemIndex);
            }

            return null;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return data != null ? data.size() : 0;
        }

        /**
         * An inner class, so its click handler can reach the adapter's listener.
         */
        public class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView textView;
            ImageView imageView;

            public VH(View itemView) {
                super(itemView);

                // Each holder looks up text1 and image1 once, so binding needs no further lookups.
                textView = itemView.findViewById(R.id.text1);
                imageView = itemView.findViewById(R.id.image1);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the row's current adapter position, which is the index into the data
                    // list.
                    listener.onSelectItem(SimpleListAdapter.this, getAdapterPosition());
                }
            }
        }
    }
}
