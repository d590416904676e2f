/*
 * Shows a dialog with an optional title, an optional message and a list of tappable strings,
 * driven by a serializable DialogOptions kept in the fragment arguments. Builder collects the
 * options and an optional target fragment. newInstance stores the options in the arguments and
 * copies their listener onto the fragment. onViewCreated reads the options back, from saved state
 * when the dialog is recreated, and pushes them into the bound views through the setters. Each
 * setter updates its view and also writes back into dialogOptions, so onSaveInstanceState saves
 * what is on screen. Tapping a row reports its position to up to three receivers and then
 * dismisses the dialog.
 */
package com.calnetor.irejuvenation.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnetor.irejuvenation.R;

import java.util.List;

public class BaseOptionDialog extends DialogFragment {
    /**
     * Bundle key used for the options both in the arguments and in the saved instance state.
     */
    private static final String DIALOG_OPTIONS = "dialog_options";
    /**
     * Intent extra key that carries the tapped row's index to the target fragment's
     * onActivityResult.
     */
    public static final String EXTRA_SELECTED_ITEM_POSITION = "extra_selected_item_position";
    public static final String TAG = "base_dialog";

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_message)
    TextView dialogMessage;
    @BindView(R.id.dialog_content)
    RecyclerView dialogContent;
    private DialogContentAdapter dialogContentAdapter;
    /**
     * Set in onViewCreated and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Not stored in any Bundle, so on a fragment the system recreates this is null until
     * setListener is called again.
     */
    private OnItemSelectListener listener;
    /**
     * Non-null once onViewCreated returns. The setters write into it and into the bound views, so
     * calling them before onViewCreated throws.
     */
    private DialogOptions dialogOptions;

    public static BaseOptionDialog newInstance(DialogOptions options) {
        Bundle args = new Bundle();
        args.putSerializable(DIALOG_OPTIONS, options);
        BaseOptionDialog fragment = new BaseOptionDialog();
        // The listener is set directly on the fragment instead of being read back from the
        // arguments.
        fragment.setListener(options.getListener());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * title and message call toString on their argument, so passing null throws a
     * NullPointerException.
     */
    public static class Builder{
        DialogOptions mOptions;
        Fragment mTargetFragment;
        int mTargetRequestCode;

        public Builder() {
            mOptions = new DialogOptions();
        }

        public BaseOptionDialog build() {
            BaseOptionDialog optionDialog =  BaseOptionDialog.newInstance(mOptions);
            if(mTargetFragment != null) {
                optionDialog.setTargetFragment(mTargetFragment, mTargetRequestCode);
            }
            // Only the target is cleared, so a reused builder does not attach the previous target
            // to the next dialog; the collected options are kept.
            mTargetFragment = null;
            return optionDialog;
        }

        public Builder title(CharSequence title) {
            mOptions.setTitle(title.toString());
            return this;
        }

        public Builder message(CharSequence message) {
            mOptions.setMessage(message.toString());
            return this;
        }

        public Builder contentItems(List<String> contents) {
            mOptions.setContents(contents);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mOptions.setCancelable(cancelable);
            return this;
        }

        public Builder targetFragment(Fragment fragment, int requestCode) {
            mTargetFragment = fragment;
            mTargetRequestCode = requestCode;
            return this;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window background, only what the inflated layout draws shows
            // behind the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_layout, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the options as the setters last changed them, so a recreated dialog shows the same
        // state.
        outState.putSerializable(DIALOG_OPTIONS, dialogOptions);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A fresh dialog reads its options from the arguments, and a recreated one reads them from
        // saved state. ProcedureTypeDialog is created without arguments, so for it this leaves
        // dialogOptions null and the else branch below runs.
        if (savedInstanceState == null) {
            if(getArguments() != null) {
                dialogOptions = (DialogOptions) getArguments().getSerializable(DIALOG_OPTIONS);
            }
        } else {
            dialogOptions = (DialogOptions) savedInstanceState.getSerializable(DIALOG_OPTIONS);
        }
        if(dialogOptions != null) {
            setTitle(dialogOptions.getTitle());
            setMessage(dialogOptions.getMessage());
            setContents(dialogOptions.getContents());
            setCancelableOutside(dialogOptions.isCancelable());
        } else {
            // Gives the setters that subclasses call after this method an object to write into.
            dialogOptions = new DialogOptions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width comes from a dimension resource and the height wraps the content; the dialog
        // window exists by the time onResume runs.
        int width = getResources().getDimensionPixelSize(R.dimen.popup_width);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(String title) {
        dialogTitle.setText(title);
        // A null value hides the view with GONE, so no empty gap is left; an empty string still
        // shows the view.
        dialogTitle.setVisibility(title != null ? View.VISIBLE : View.GONE);
        dialogOptions.setTitle(title);
    }

    public void setMessage(String message) {
        dialogMessage.setText(message);
        dialogMessage.setVisibility(message != null ? View.VISIBLE : View.GONE);
        dialogOptions.setMessage(message);
    }

    public void setContents(List<String> contents) {
        Context context = getContext();
        // The click handler notifies every receiver before it dismisses the dialog.
        dialogContentAdapter = new DialogContentAdapter(context, contents, position -> {
            handleOnClick(position);
            dismiss();
        });
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        dialogContent.setLayoutManager(layoutManager);
        dialogContent.setAdapter(dialogContentAdapter);
        dialogOptions.setContents(contents);
    }

    private void handleOnClick(int position){
        if (listener != null) {
            listener.onItemSelected(position);
        }
        // Covers a host activity that implements the interface itself, in addition to any explicit
        // listener.
        if (getContext() instanceof OnItemSelectListener) {
            ((OnItemSelectListener) getContext()).onItemSelected(position);
        }
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_SELECTED_ITEM_POSITION, position);
            // onActivityResult is called directly with RESULT_OK, so the target receives the
            // position synchronously, before dismiss runs.
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        Dialog dg = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog; in that case only the
        // stored flag changes.
        if(dg != null) {
            dg.setCanceledOnTouchOutside(cancelableOutside);
        }
        // Only touches outside the dialog are affected; back-key cancelling follows
        // DialogFragment's own cancelable setting.
        dialogOptions.setCancelable(cancelableOutside);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so any setter call would throw.
        unbinder.unbind();
    }
}
