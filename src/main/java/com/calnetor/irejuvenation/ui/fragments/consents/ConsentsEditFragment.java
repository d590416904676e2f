/*
 * Edits or creates a single consent, using a ConsentsModel shared through the parent fragment to
 * find which consent and title to show. On view creation it makes an empty consent if none is
 * selected, picks the new or edit title depending on whether the consent has an id, and fills the
 * title field and the rich-text editor. The right button validates the input, saves through
 * ConsentsRepository and pops back once the saved result is observed. The left button and delete
 * both ask for confirmation first.
 */
package com.calnetor.irejuvenation.ui.fragments.consents;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJConsent;
import com.calnetor.irejuvenation.reposotory.ConsentsRepository;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.DialogUtils;

import jp.wasabeef.richeditor.RichEditor;

public class ConsentsEditFragment extends NavigationStackFragment {

    @BindView(R.id.consent_title)
    EditText consentTitle;
    @BindView(R.id.editor)
    RichEditor editor;
    @BindView(R.id.delete_button)
    TextView deleteText;

    private ConsentsModel model;

    public static ConsentsEditFragment newInstance() {
        ConsentsEditFragment fragment = new ConsentsEditFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the parent fragment rather than to this one, so every fragment with the same
        // parent reads the same selected consent and title.
        model = ViewModelProviders.of(getParentFragment()).get(ConsentsModel.class);
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRightButtonText(getString(R.string.Save));
        // A null selection is replaced with an empty consent, so the code below can read it
        // without null checks.
        if (model.getSelectedConsent() == null) {
            ARJConsent arjConsent = new ARJConsent();
            arjConsent.setTitle("");
            arjConsent.setText("");
            model.setSelectedConsent(arjConsent);
        }
        // A null id marks a consent that has never been saved, such as the empty one created
        // above, so it gets the new-consent title.
        if (model.getSelectedConsent().getId() == null) {
            setTitle(getString(R.string.new_patient_consent));
        } else {
            setTitle(getString(R.string.edit_patient_consent));
        }
        setLeftButtonText(getString(R.string.cancel));
        showBackButton(false);
        deleteText.setOnClickListener(v -> {
            DialogUtils.showAlert(getContext(),
                    getString(R.string.are_you_sure_you_want_to_delete_this_consent),
                    getString(R.string.operation_cannot_be_undone),
                    getString(R.string.delete),
                    getString(R.string.cancel),
                    () -> {
                // The result of delete is not observed, and the fragment pops right away, unlike
                // save below.
                ConsentsRepository.getInstance().delete(model.getSelectedConsent());
                popFragment();
            });
        });

        // The title comes from the model, not from the consent. For a new consent the list
        // fragment has set it to null beforehand.
        String title = model.getTitle();
        consentTitle.setText(title);
        String initHtml = model.getSelectedConsent().getText();

        editor.setHtml(initHtml);
    }

    private static final String RICH_EDITOR = "RICH_EDITOR";

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current editor HTML. onViewStateRestored runs after onViewCreated, so this
        // saved text replaces the model text set there.
        outState.putString(RICH_EDITOR, editor.getHtml());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Null on a first creation, and then the HTML loaded from the model in onViewCreated
        // stays.
        if (savedInstanceState != null) {
            String savedHtml = savedInstanceState.getString(RICH_EDITOR);
            editor.setHtml(savedHtml);
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        String html = editor.getHtml();
        String rawTitle = consentTitle.getText().toString();
        String title = rawTitle.trim();
        // The title is checked after trimming, and "<br>" counts as empty text. For example, a
        // title of "  " becomes "" and brings up the missing-information alert.
        if (!title.isEmpty() && !html.isEmpty() && !html.equals("<br>")) {
            // Covers the case where the selection was cleared after onViewCreated filled it.
            if (model.getSelectedConsent() == null){
                model.setSelectedConsent(new ARJConsent());
            }
            model.getSelectedConsent().setTitle(title);
            model.getSelectedConsent().setText(html);
            // Pops only when the saved consent reaches this observer, which is tied to this
            // fragment's lifecycle.
            ConsentsRepository.getInstance().save(model.getSelectedConsent()).observe(this, (consent) -> {
                popFragment();
            });
        } else {
            // A null positive label and a null callback leave just an OK button that does nothing
            // more.
            DialogUtils.showAlert(getContext(),
                    getString(R.string.information_missing),
                    getString(R.string.all_fields_are_required),
                    null,
                    getString(R.string.ok),
                    null);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        DialogUtils.showAlert(getContext(),
                getString(R.string.are_you_about_quit_without_save),
                getString(R.string.do_you_want_do_continue),
                getString(R.string.yes),
                getString(R.string.no),
                () -> {
                    // The base left-button behaviour runs only after the user confirms leaving.
                    super.onLeftButtonClick();
                });
    }

    @Override
    protected int contentResourceId() {
        return R.layout.consents_edit_layout;
    }
}
