/*
 * Base fragment with shared lifecycle handling. It binds views with ButterKnife once the view
 * exists and unbinds them when it is destroyed, tints options-menu icons, and manages a single
 * progress dialog found by a fixed tag. The lifecycle overrides only call through and, when the
 * static D flag is true, log the class name and callback. popFragment and onDestroy both remove
 * the progress dialog first, so it does not outlast the page.
 */
package com.calnetor.irejuvenation.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.PinLockActivity;
import com.calnetor.irejuvenation.utils.ARJLogger;
import com.calnetor.irejuvenation.utils.MenuTintUtils;

public class BaseFragment extends Fragment {


    protected Unbinder unbinder;
    /**
     * Debug switch for the lifecycle logs; being static, one value covers every subclass instance.
     */
    static boolean D = false;
    static final String PROGRESS_DIALOG_TAG = "progress_dialog_tag";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onViewCreated savedInstanceState:" + savedInstanceState);
        // Subclasses that call super.onViewCreated first can use bound fields after it returns;
        // the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
    }

    public void popFragment() {
        FragmentActivity activity = getActivity();
        // Inside MainActivity the pop goes to its own popFragment; any other host gets a back
        // press.
        if(activity == null) return;
        dismissProgress();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).popFragment();
        }else{
            activity.onBackPressed();
        }
    }


    public void showLockByPin(int requestCode) {
        // The PIN screen's result returns to this fragment's onActivityResult with the same
        // requestCode.
        startActivityForResult(PinLockActivity.createStartIntent(getContext()), requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view fields once the view is gone; a null unbinder means onViewCreated
        // did not run.
        if (unbinder != null)
            unbinder.unbind();
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onDestroyView");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Repeats on every menu prepare, so items present at each pass get the accent colour.
        MenuTintUtils.tintAllIcons(menu, getResources().getColor(R.color.colorAccent));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onDestroy");
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        // At most one progress dialog: if a fragment with the tag is already in the manager, this
        // call does nothing; a null message is passed on as is.
        boolean needShowingProgressDialog = true;
        FragmentManager fragmentManager = getFragmentManager();
        if(fragmentManager != null){
            Fragment fragment = fragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG);
            if(fragment != null){
                needShowingProgressDialog = false;
            }
        }
        if(needShowingProgressDialog) {
            DASProgressDialog.newInstance(message).show(getFragmentManager(), PROGRESS_DIALOG_TAG);
        }
    }

    public void dismissProgress() {
        FragmentActivity activity = getActivity();
        if(activity == null){
            return;
        }
        // Only a DASProgressDialog under the tag is dismissed; anything else, or no match, is left
        // alone.
        Fragment progressFragment = getFragmentManager().findFragmentByTag(PROGRESS_DIALOG_TAG);
        if(progressFragment instanceof DASProgressDialog) {
            // Dismissing is allowed after state was saved, and dismiss errors are swallowed.
            try {
                ((DASProgressDialog) progressFragment).dismissAllowingStateLoss();
            }catch (Exception ignored){
            }

            // Running pending transactions removes the dialog now, so a following showProgress
            // lookup by tag no longer finds it.
            try {
                getFragmentManager().executePendingTransactions();
            }catch (Exception ignored){}
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onCreate");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onActivityCreated");

    }

    @Override
    public void onResume() {
        super.onResume();
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onStop");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onAttach");

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (D) ARJLogger.logd(this.getClass().getSimpleName() + "_BaseFragment::onViewStateRestored");
    }


    public ActionBar getActionBar(){
        // Requires the host to be an AppCompatActivity, else ClassCastException; returns null if
        // the activity has no support action bar.
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }
}
