/*
 * Base for each page shown inside a NavigationDialog: every page gets a shared header with left,
 * right and extra buttons, a title and a progress overlay, and the subclass supplies only its
 * content layout. Header texts, title, back icon and progress flag are kept in fields as well as
 * in views, so setters may run before the view exists and the values are reapplied in
 * onViewCreated and saved and restored across recreation. Navigation calls go to the parent
 * NavigationDialog, which owns the back stack; outside such a dialog the header is hidden.
 */
package com.calnetor.irejuvenation.ui.fragments.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.utils.Utils;

public abstract class NavigationStackFragment extends BaseFragment {

    /**
     * Argument key for the initial title, read only when no title is stored and the page is not
     * being restored.
     */
    public static final String EXTRA_TITLE = "extra_title";

    @BindView(R.id.nav_txt_left_button)
    protected TextView mLeftButton;

    @BindView(R.id.nav_txt_right_button)
    protected TextView mRightButton;

    @BindView(R.id.additional_txt_right_button)
    protected TextView additionalTxtRightButton;

    @BindView(R.id.nav_txt_title)
    TextView mNavigationTitle;

    @BindView(R.id.progressBar)
    View mProgressLayout;


    /**
     * Held apart from the view so it survives view destruction and can be set before binding.
     */
    private CharSequence mTitle;


    /**
     * Remembers a shown overlay so onViewCreated can show it again on a rebuilt view.
     */
    private boolean mProgressVisible = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared header layout is inflated first and the subclass content is attached inside
        // its container; onCreateView is final so this wrapping always applies.
        View view = inflater.inflate(R.layout.fragment_navigation_child, container, false);

        ViewGroup containerView = (ViewGroup)view.findViewById(R.id.nav_child_fragment_container);
        inflater.inflate(contentResourceId(), containerView, true);

        return view;
    }

    /**
     * Header state mirrored from the setters; leftButtonImage 0 means no icon.
     */
    String leftText;
    String rightText;
    int leftButtonImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * isRestarted is true only once a view has been destroyed and then built again for the same
     * instance.
     */
    boolean mOnViewCreated = false;
    boolean mOnViewDestroyed = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mOnViewCreated = true;

        // The right text is reapplied from the stored field whenever the view is made.
        mRightButton.setText(rightText != null ? rightText : "");
        if (leftText != null) {
            setLeftButtonText(leftText);
        }
        // A stored back icon is reapplied; 0 means none.
        if (leftButtonImage != 0) {
            mLeftButton.setCompoundDrawablesWithIntrinsicBounds(leftButtonImage, 0, 0, 0);
        }

        // A stored title is reapplied; otherwise the title comes from arguments only on first
        // creation. After a restore, onViewStateRestored sets it from saved state.
        if (mTitle != null) {
            setTitle(mTitle);
        } else if (savedInstanceState == null && getArguments() != null) {
            String title = getArguments().getString(EXTRA_TITLE);
            setTitle(title);
        }

        // The header only appears when the page sits directly in a NavigationDialog.
        if (!(getParentFragment() instanceof NavigationDialog)) {
            hideNavigation();
        }

        // Progress requested before the view existed, or shown before it was rebuilt, is shown
        // now.
        if (mProgressVisible) {
            showProgress();
        }
    }

    private void hideNavigation() {
        View navigation = getView().findViewById(R.id.navigation_header_container);
        if (navigation != null) {
            navigation.setVisibility(View.GONE);
        }
    }

    /**
     * Delivers through the dialog's key channels; the value is dropped when the parent is not a
     * NavigationDialog.
     */
    public void postValueToSubscribers(String key, Object object) {
        if (getParentFragment() instanceof NavigationDialog) {
            ((NavigationDialog)getParentFragment()).postValueToSubscribers(key, object);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Both flags together let isRestarted tell a rebuilt view from the first one.
        mOnViewDestroyed = true;
        mOnViewCreated = false;
    }

    public boolean isRestarted() {
        return mOnViewDestroyed && mOnViewCreated;
    }

    protected abstract int contentResourceId();

    /**
     * Called by the dialog on push: sets the back arrow and uses the previous page's title as the
     * label.
     */
    void setBackButtonTitle(String title) {
        leftButtonImage = R.drawable.icons8_back_blue_24;
        setLeftButtonText(title);
    }

    public void setEnabledRightButton(boolean enabled) {
        setEnabledButton(mRightButton, enabled);
    }

    public void setEnabledLeftButton(boolean enabled) {
        setEnabledButton(mLeftButton, enabled);
    }

    /**
     * Does nothing before the view is bound, so the stored icon is not updated in that case
     * either.
     */
    public void showBackButton(boolean showBack) {
        if(null != mLeftButton){
            if (showBack) {
                leftButtonImage = R.drawable.icons8_back_blue_24;
                mLeftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons8_back_blue_24, 0, 0, 0);
            }else{
                leftButtonImage = 0;
                mLeftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    public void setLeftButtonText(int titleRes) {
        setLeftButtonText(getString(titleRes));
    }

    public void setLeftButtonText(String text) {
        leftText = text;
        if (mLeftButton != null) {
            mLeftButton.setText(text);
        }
    }

    public String getLeftButtonText() {
        return this.leftText;
    }

    public void setRightButtonText(int titleRes) {
        setRightButtonText(getString(titleRes));
    }

    public void setRightButtonText(String text) {
        rightText = text;
        if (mRightButton != null) {
            mRightButton.setText(text);
        }
    }

    /**
     * Unlike the main buttons this text is not stored, so it is lost when the view is rebuilt.
     */
    public void setAdditionalTxtRightButtonText(String text) {
        if (additionalTxtRightButton != null) {
            additionalTxtRightButton.setText(text);
        }
    }

    /**
     * Must be called while the view is bound; the left button keeps its space when hidden
     * (INVISIBLE), the extra button gives it up (GONE).
     */
    public void setLeftButtonVisibility(boolean isVisibility) {
        mLeftButton.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
    }

    public void setAdditionalRightButtonVisibility(boolean isVisibility) {
        additionalTxtRightButton.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the page pauses, for example when another page replaces
        // it.
        Utils.closeKeyboard(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-null texts are saved; the icon id is always saved, 0 meaning none.
        if (mTitle != null)
            outState.putCharSequence("state_title", mTitle);
        if (leftText != null)
            outState.putString("state_left_text", leftText);
        if (rightText != null)
            outState.putString("state_right_text", rightText);
        outState.putInt("state_left_icon_id", leftButtonImage);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs after onViewCreated, so saved values override anything set there; a key that was
        // not saved comes back null and clears that text.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getCharSequence("state_title");
            mNavigationTitle.setText(mTitle);

            leftText = savedInstanceState.getString("state_left_text");
            setLeftButtonText(leftText);
            rightText = savedInstanceState.getString("state_right_text");
            setRightButtonText(rightText);
            leftButtonImage = savedInstanceState.getInt("state_left_icon_id", 0);
            if (leftButtonImage != 0) {
                mLeftButton.setCompoundDrawablesWithIntrinsicBounds(leftButtonImage, 0, 0, 0);
            }
        }
    }

    /**
     * Prefers the text actually displayed and falls back to the stored title when no view is
     * bound.
     */
    public String getTitle() {
        if (mNavigationTitle != null) {
            return mNavigationTitle.getText().toString();
        } else {
            return mTitle != null ? mTitle.toString() : null;
        }
    }

    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mNavigationTitle != null)
            mNavigationTitle.setText(mTitle);
    }

    /**
     * The left button pops by default; subclasses override it for other actions.
     */
    protected void onLeftButtonClick() {
        popFragment();
    }

    protected void onRightButtonClick() {

    }

    protected void onAdditionalRightButtonClick() {

    }

    protected void onPop() {
        // Override to clean up when the current fragment is pop-ed from the stack
    }

    public boolean onBack() {
        // Override to override to the back handling.  Return true if we should proceed
        // with removing this view
        return true;
    }

    @Override
    public void popFragment() {
        // onPop runs before the dialog pops or dismisses, so a page can clean up first; on the
        // root this ends up dismissing the dialog.
        onPop();
        NavigationDialog navigationDialog = (NavigationDialog)getParentFragment();
        if (navigationDialog != null) {
            navigationDialog.popFragment();
        }
    }

    public void popToRoot() {
        // Requires the parent to be a NavigationDialog.
        NavigationDialog navigationDialog = (NavigationDialog)getParentFragment();
        navigationDialog.popToRoot();
    }

    public void pushFragment(NavigationStackFragment fragment) {
        //Close keyboard when creating a new page
        Utils.closeKeyboard(getActivity());
        NavigationDialog navigationDialog = (NavigationDialog)getParentFragment();
        // Pages pushed from a page always slide in with animation, unlike the root.
        navigationDialog.pushFragment(fragment, true);
    }

    @OnClick({R.id.nav_txt_left_button, R.id.nav_txt_right_button, R.id.additional_txt_right_button})
    void onNavigationClick(View view) {
        // All three header buttons share this handler and are told apart by view id.
        if (view.getId() == R.id.nav_txt_left_button) {
            onLeftButtonClick();
        } else if(R.id.nav_txt_right_button == view.getId()) {
            onRightButtonClick();
        } else if (R.id.additional_txt_right_button == view.getId()) {
            onAdditionalRightButtonClick();
        }
    }

    @Override
    public void showProgress(String message) {
        // A null message falls back to the loading string.
        if (message == null) {
            message = getString(R.string.loading);
        }
        if (mProgressLayout != null) {
            TextView txt_progress_title = mProgressLayout.findViewById(R.id.txt_progress_title);
            txt_progress_title.setText(message);
            mProgressLayout.setVisibility(View.VISIBLE);
            // Raises the overlay above its sibling views so it is drawn over them.
            mProgressLayout.bringToFront();
        }
        // The flag is set even without a view so onViewCreated can show the overlay later.
        mProgressVisible = true;
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void dismissProgress() {
        if (this.mProgressLayout != null)
            this.mProgressLayout.setVisibility(View.GONE);
        this.mProgressVisible = false;
    }

    public void dismiss() {
        NavigationDialog navigationDialog = (NavigationDialog)getParentFragment();
        navigationDialog.dismiss();
    }

    private void setEnabledButton(TextView textView, boolean enabled) {
        if (textView != null) {
            textView.setEnabled(enabled);
            // Disabled buttons are dimmed to half opacity as well as made unclickable.
            textView.setAlpha(enabled ? 1f : 0.5f);
        }
    }
}
