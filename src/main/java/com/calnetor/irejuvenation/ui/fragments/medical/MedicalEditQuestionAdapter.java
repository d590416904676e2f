/*
 * Shows an editable questionnaire as a list: one header row for the title, one row per question,
 * and a trailing footer row for adding a question. Adapter position p maps to question index p -
 * 1, so every position-based method offsets by one and treats 0 and questions.size() + 1 as fixed
 * rows. The deleteType flag, toggled by changeType, switches all rows between a browse mode (title
 * editable, rows open on click) and a manage mode (delete and reorder buttons shown). Edits go
 * straight into the questions list and the title field, which the fragment reads back.
 */
package com.calnetor.irejuvenation.ui.fragments.medical;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.procedure.questionnaires.ARJQuestion;

import java.util.Collections;
import java.util.List;

public class MedicalEditQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    private final OnSelectedQuestionListener listener;
    private final OnStartDragListener dragStartListener;
    private final static int HEADER = 0;
    private final static int BODY = 1;
    private final static int FOOTER = 2;
    /**
     * False by default, which is browse mode. True while rows show their delete and reorder
     * controls; all three holder types read it during bind.
     */
    private boolean deleteType;
    private Context context;
    /**
     * This is the same list object passed to the constructor, so swaps and removals here change
     * the caller's list directly.
     */
    private List<ARJQuestion> questions;
    /**
     * Rewritten on each edit by the header's TextWatcher. It may be null until getTitle is first
     * called.
     */
    private String title;


    public MedicalEditQuestionAdapter(Context context, String title, List<ARJQuestion> questions, OnSelectedQuestionListener listener, OnStartDragListener dragListener) {
        this.context = context;
        this.title = title;
        this.questions = questions;
        this.listener = listener;
        this.dragStartListener = dragListener;
    }

    public List<ARJQuestion> getQuestions() {
        return questions;
    }

    public String getTitle() {
        // A null title is replaced by an empty string and stored, so callers can trim the result
        // without a null check.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void changeType() {
        // Every row is rebound, because header, body and footer each read deleteType in their
        // bind.
        deleteType = !deleteType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType != HEADER) {
            // BODY or FOOTER
            if (viewType != BODY) {
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_question_edit_item_footer_layout, parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_question_edit_item_layout, parent, false));
            }
        } else {
            // HEADER
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.medical_question_edit_item_header_layout, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BODY) {
            // A body row at position p shows question p - 1; for example, position 1 shows
            // questions.get(0).
            ARJQuestion question = questions.get(position - 1);
            ((ViewHolder) holder).bind(question);
        } else if (getItemViewType(position) == HEADER) {
            ((HeaderViewHolder)holder).bind();
        }else {
            ((FooterViewHolder)holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        if (questions.size() == 0) {
            // With no questions the list still has two rows: the header at position 0 and the
            // footer at position 1.
            return 2;
        }
        // Example: three questions give five rows, at positions 0 to 4, with the footer at
        // position 4.
        return questions.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        // The footer sits right after the last question; with an empty list that is position 1.
        if (position == (questions.size() + 1)) {
            return FOOTER;
        }

        return BODY;
    }

    @Override
    public boolean onItemMove(int from, int to) {
        // header and footer are never moved
        if (from == 0 || from == (questions.size() + 1) || to == 0 || to == (questions.size() + 1)) {
            return false;
        }
        // Adapter positions are shifted down by one to get list indices; for example, dragging row
        // 2 onto row 3 swaps questions 1 and 2.
        Collections.swap(questions, from - 1, to - 1);
        // Reports only this move, so RecyclerView animates the row instead of redrawing the whole
        // list.
        notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Holds the questionnaire title editor and the column header shown above the questions.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_questions_list_header)
        View questionListHeader;
        @BindView(R.id.medical_question_title)
        EditText medicalQuestionTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // The column header is hidden when there are no questions for it to label.
            questionListHeader.setVisibility(questions.isEmpty() ? View.GONE: View.VISIBLE);

            medicalQuestionTitle.setText(title);

            // In manage mode the title is disabled and given no input type, so it cannot be typed
            // into.
            if (deleteType) {
                medicalQuestionTitle.setEnabled(false);
                medicalQuestionTitle.setInputType(InputType.TYPE_NULL);
            } else {
                medicalQuestionTitle.setEnabled(true);
                medicalQuestionTitle.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // Each change copies the full text into the adapter's title, which getTitle later
            // returns to the fragment.
            medicalQuestionTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    title = s.toString();
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.medical_new_question)
        TextView medicalNewQuestion;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            medicalNewQuestion.setOnClickListener(v -> {
                // Works only in browse mode. It passes -1, which lies outside any question index,
                // whereas body rows pass their own list index.
                if (!deleteType) {
                    listener.selected(-1);
                }
            });
        }
    }

    /**
     * One question row. Its separator, buttons and click behaviour all depend on deleteType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.transitions_container)
        ViewGroup transitionsContainer;
        @BindView(R.id.question_text)
        TextView questionText;
        @BindView(R.id.view_header_line)
        View line;
        @BindView(R.id.delete_button)
        ImageButton deleteButton;
        @BindView(R.id.reorder_button)
        ImageButton reorderButton;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ARJQuestion question) {
            // The separator is hidden only when indexOf finds this question at the last list
            // index.
            if (questions.indexOf(question) == questions.size() - 1) {
                line.setVisibility(View.INVISIBLE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            if (deleteType) {
                // Clears the row click, so tapping a row in manage mode does not open it.
                itemView.setOnClickListener(null);
                deleteButton.setVisibility(View.VISIBLE);
                reorderButton.setVisibility(View.VISIBLE);
                // Pressing the reorder handle starts a drag at once, with no long press needed.
                // Returning false leaves the touch event to other handlers.
                reorderButton.setOnTouchListener((v, event) -> {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        dragStartListener.onStartDrag(ViewHolder.this);
                    }
                    return false;
                });

                deleteButton.setOnClickListener(v -> {
                    // The question is removed from the list first, so getItemCount already reports
                    // the smaller size when the removal is announced.
                    questions.remove(question);
                    notifyItemRemoved(getLayoutPosition());
                });
            } else {
                // Layout position minus one gives the question index; for example, the row at
                // position 2 selects index 1.
                itemView.setOnClickListener(v -> listener.selected(getLayoutPosition() - 1));
                deleteButton.setVisibility(View.GONE);
                reorderButton.setVisibility(View.GONE);


            }

            questionText.setText(question.content);
        }
    }
}
