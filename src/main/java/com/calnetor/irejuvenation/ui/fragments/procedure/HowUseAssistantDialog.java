/*
 * Shows a dialog that can't be cancelled, whose root page lists six gesture tips, each an icon, a
 * title and a subtitle taken from resource ids. The dialog supplies HowUseFragment as its root.
 * That fragment sets its title and buttons on each resume, fills its RecyclerView from the fixed
 * data array in onViewCreated, and closes the dialog from the right button. The adapter keeps one
 * tapped row highlighted: it stores that row's position in selectedPosition and redraws only the
 * old and new rows.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;

public class HowUseAssistantDialog extends NavigationDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and touches outside won't close the dialog; the right button handled below
        // calls dismiss() instead.
        setCancelable(false);
    }

    @Override
    protected NavigationStackFragment getRootFragment() {
        return new HowUseFragment();
    }

    public static class HowUseFragment extends NavigationStackFragment {

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        static class HowUseModel {
            int imgResId;
            int titleResId;
            int subTitleResId;

            public HowUseModel(int imgResId, int titleResId, int subTitleResId) {
                this.imgResId = imgResId;
                this.titleResId = titleResId;
                this.subTitleResId = subTitleResId;
            }

        }

        /**
         * Array order is display order. getItemCount and onBindViewHolder index straight into this
         * array, so a new tip needs only a new entry here.
         */
        HowUseModel[] data = {
                new HowUseModel(R.drawable.how_to_use_icon_new_jab, R.string.add_an_injection, R.string.double_tap_with_one_finger_on_a_free_space)
                , new HowUseModel(R.drawable.how_to_use_icon_line_of_injection, R.string.how_use_title_draw_laser_area, R.string.double_tap_with_one_finger_hold_your_finger_on_the_screen_and_then_move_it_to_draw_a_line)
                , new HowUseModel(R.drawable.how_to_use_icon_select_jab, R.string.select_one_injection, R.string.single_tap_with_one_finger_on_an_injection)
                , new HowUseModel(R.drawable.how_to_use_icon_select_multiple_jab, R.string.select_multiple_injections, R.string.hold_one_finger_in_a_free_space_and_draw_a_square_of_selection_each_injection_in_the_square_youre_dr)
                , new HowUseModel(R.drawable.how_to_use_icon_move_jab, R.string.move_an_injection, R.string.once_selected_hold_your_finger_on_the_injection_and_drag_it_wherever_you_want)
                , new HowUseModel(R.drawable.how_to_use_icon_zooming, R.string.zoom_in_zoom_out, R.string.pinch_in_and_out_with_two_fingers)
        };

        @Override
        public void onResume() {
            super.onResume();

            // This runs in onResume rather than once, so the title and back button are applied
            // again each time this page is resumed.
            setTitle(getString(R.string.how_to_use_irejuvenation));
            setLeftButtonText("");
            showBackButton(true);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Builds a vertical list with a divider between rows; the new Adapter starts with no
            // row selected.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(new Adapter());
        }

        @Override
        protected void onRightButtonClick() {
            super.onRightButtonClick();

            dismiss();
        }

        @Override
        protected int contentResourceId() {
            return R.layout.fragment_how_useirejuvenation;
        }

        class Adapter extends RecyclerView.Adapter<Adapter.VH> {
            /**
             * -1 means no row is selected. It is the starting value, and onClick never passes it
             * to notifyItemChanged.
             */
            static final int INVALID_POSITION = -1;

            int selectedPosition = INVALID_POSITION;
            /**
             * Read from resources when the adapter is built, which requires the fragment to be
             * attached at that moment.
             */
            int selectedColor = getResources().getColor(R.color.colorPrimaryDark);

            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_how_use, viewGroup, false);
                return new VH(v);
            }

            @Override
            public void onBindViewHolder(@NonNull VH vh, int i) {
                HowUseModel howUseModel = data[i];

                vh.imageView.setImageResource(howUseModel.imgResId);
                vh.text1TextView.setText(howUseModel.titleResId);
                vh.text2TextView.setText(howUseModel.subTitleResId);

                // selection
                boolean isSelected = i == selectedPosition;
                // 0 is a fully transparent color, so a recycled holder bound to an unselected row
                // drops any earlier highlight.
                vh.itemView.setBackgroundColor(isSelected ? selectedColor : 0);
            }

            @Override
            public int getItemCount() {
                return data.length;
            }

            // <editor-fold desc="VH">
            class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
                ImageView imageView;
                TextView text1TextView;
                TextView text2TextView;

                public VH(@NonNull View itemView) {
                    super(itemView);

                    imageView = itemView.findViewById(R.id.imageView);
                    text1TextView = itemView.findViewById(R.id.txt_title);
                    text2TextView = itemView.findViewById(R.id.txt_subtitle);

                    itemView.setOnClickListener(this);
                }

                /**
                 * Example: with row 4 selected, tapping row 2 sets selectedPosition to 2 and
                 * rebinds rows 2 and 4, so row 2 gains the highlight and row 4 loses it. Tapping
                 * the selected row again keeps it selected. On the first tap the old value is -1,
                 * so only the new row is rebound.
                 */
                @Override
                public void onClick(View v) {
                    int oldSelectedPosition = selectedPosition;
                    selectedPosition = getAdapterPosition();

                    notifyItemChanged(selectedPosition);

                    if(oldSelectedPosition != INVALID_POSITION) {
                        notifyItemChanged(oldSelectedPosition);
                    }
                }
            }
            // </editor-fold>
        }

    }


}
