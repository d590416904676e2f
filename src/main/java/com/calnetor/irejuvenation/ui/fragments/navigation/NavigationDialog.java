/*
 * Hosts a stack of NavigationStackFragment pages inside a dialog, using the child fragment
 * manager's back stack as the stack. createInstance stores the root page class and its arguments,
 * onCreate reads them back, and on first creation onViewCreated builds the root page by reflection
 * and pushes it without animation. Each push replaces the content container and adds one
 * back-stack entry, so popFragment pops while more than one entry remains and otherwise dismisses
 * the whole dialog. A key-indexed map of LiveData lets pages exchange values: pages subscribe with
 * their lifecycle owner and post through the dialog, and onDestroy removes those observers. The
 * window is resized on each resume from the display size and device type.
 */
package com.calnetor.irejuvenation.ui.fragments.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calnetor.commonlib.DeviceType;
import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.BaseDialogFragment;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavigationDialog extends BaseDialogFragment {

    /**
     * Argument keys written by createInstance and read back in onCreate; one holds the root page
     * class, the other the bundle handed to that page.
     */
    static final String EXTRA_FRAGMENT_BUNDLE = "extra_fragment_bundle";
    static final String EXTRA_ROOT_FRAGMENT_CLAZZ = "extra_root_fragment_clazz";

    /**
     * Root page class and its arguments, filled in onCreate from the dialog's arguments and
     * consumed by getRootFragment.
     */
    Bundle args;
    Class<? extends NavigationStackFragment> clazz;

    /**
     * One LiveData channel per key, made lazily by getSubscribedLiveData; every entry is a
     * MutableLiveData, which is what lets postValueToSubscribers cast it.
     */
    Map<String, LiveData<Object>> subscribers = new HashMap<>();
    /**
     * Lifecycle owners that subscribed under each key, kept so removeSubscribers can detach their
     * observers; an owner that subscribes twice is listed twice.
     */
    Map<String, List<LifecycleOwner>> owners = new HashMap<>();

    /**
     * The class goes in as a Serializable, which java.lang.Class implements, next to the page
     * bundle, which may be null.
     */
    public static NavigationDialog createInstance(Class< ? extends NavigationStackFragment> clazz, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ROOT_FRAGMENT_CLAZZ, clazz);
        bundle.putBundle(EXTRA_FRAGMENT_BUNDLE, args);

        NavigationDialog navigationDialog = new NavigationDialog();
        navigationDialog.setArguments(bundle);

        return navigationDialog;
    }

    /**
     * Subscribing before anything is posted works because the channel is created on demand; the
     * observer is tied to ownerFragment's lifecycle, so LiveData stops delivering to it once that
     * owner is destroyed.
     */
    public void subscribeToLiveData(String key, LifecycleOwner ownerFragment, Observer observer) {
        LiveData<Object> observableLiveData = getSubscribedLiveData(key);
        observableLiveData.observe(ownerFragment, observer);

        List<LifecycleOwner> fragmentsForKey = owners.get(key);
        if (fragmentsForKey == null) {
            fragmentsForKey = new ArrayList<>();
            owners.put(key, fragmentsForKey);
        }

        fragmentsForKey.add(ownerFragment);
    }

    /**
     * postValue hands the value to the main thread, so this may be called from any thread; if
     * several values are posted before delivery, observers get only the last. Posting to a key
     * nobody watches creates its channel, and a later subscriber receives that held value once
     * active.
     */
    public void postValueToSubscribers(String key, Object value) {
        MutableLiveData<Object> observableLiveData = (MutableLiveData<Object>) getSubscribedLiveData(key);
        observableLiveData.postValue(value);
    }

    /**
     * Get-or-create: the first call for a key stores a new MutableLiveData, so posts and
     * subscriptions under the same key share one instance.
     */
    private LiveData<Object> getSubscribedLiveData(String key) {
        LiveData<Object> observableLiveData = subscribers.get(key);
        if (observableLiveData == null) {
            observableLiveData = new MutableLiveData<>();
            subscribers.put(key, observableLiveData);
        }
        return observableLiveData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before onCreateDialog builds the dialog, which is why it is done
        // here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Dialog);

        // Without arguments clazz stays null and no root page is pushed.
        if (getArguments() != null) {
            clazz = (Class)getArguments().get(EXTRA_ROOT_FRAGMENT_CLAZZ);
            args = getArguments().getBundle(EXTRA_FRAGMENT_BUNDLE);
        }
    }

    /**
     * For each channel, removes the observers of every owner recorded under its key, then empties
     * both maps so nothing outlives the dialog.
     */
    private void removeSubscribers() {
        if (!subscribers.isEmpty()) {
            for (Map.Entry<String, LiveData<Object>> entry : subscribers.entrySet()) {
                String key = entry.getKey();
                LiveData<Object> observableLiveData = entry.getValue();

                List<LifecycleOwner> fragmentsForKey = owners.get(key);
                if (fragmentsForKey != null) {
                    for (LifecycleOwner fragment : fragmentsForKey) {
                        observableLiveData.removeObservers(fragment);
                    }
                }
            }

            owners.clear();
            subscribers.clear();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The activity is told only if it implements NavigationDialogListener; this also runs when
        // popFragment dismisses the dialog.
        if (getActivity() instanceof NavigationDialogListener) {
            ((NavigationDialogListener)getActivity()).onDismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeSubscribers();
    }



    /**
     * Builds the root page through its no-argument constructor, so each class passed to
     * createInstance needs an accessible one; on a reflection failure the stack trace is printed
     * and null is returned, leaving the dialog empty.
     */
    protected NavigationStackFragment getRootFragment() {

        NavigationStackFragment rootFragment = null;
        if (clazz != null) {
            try {
                rootFragment = clazz.newInstance();
                rootFragment.setArguments(args);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch(IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return rootFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own shape visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_navigable_control, container, false);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Back is acted on at key up only, and consuming that event keeps the dialog's default
        // back handling from cancelling it, so onBack decides what happens.
        dialog.setOnKeyListener(((dialog1, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                onBack();
                return true;
            }

            return false;
        }));

        return dialog;
    }

    @Nullable
    NavigationStackFragment getTopFragment() {
        // The last fragment in the child manager's list is taken as the visible page; anything
        // other than a NavigationStackFragment yields null.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size()-1);
            if (fragment instanceof NavigationStackFragment) {
                return (NavigationStackFragment)fragment;
            }
        }

        return null;
    }

    /**
     * The top page can veto the pop by returning false from its onBack; with no page on top the
     * dialog pops, which dismisses it.
     */
    protected void onBack() {
        NavigationStackFragment topFragment = getTopFragment();
        boolean doPop = true;
        if (topFragment != null) {
            doPop = topFragment.onBack();
        }

        if (doPop) {
            popFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only on first creation; after a restore the child manager rebuilds the stack itself, and
        // pushing again would add a second root.
        if (savedInstanceState == null) {
            NavigationStackFragment fragment = getRootFragment();
            if (fragment != null) {
                // If createInstance received a null page bundle, the page falls back to the
                // dialog's own arguments, the bundle holding the two EXTRA_ keys.
                if (fragment.getArguments() == null && getArguments() != null) {
                    fragment.setArguments(getArguments());
                }

                pushFragment(fragment, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resized on each resume so a rotation or display change gets a fresh size from
        // dialogSize.
        updateSize();
    }


    /**
     * Gives the title of the page on top before a push, for use as the new page's back label; null
     * when the stack is empty.
     */
    String topTitle() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(fragments.size()-1);
            if (fragment instanceof NavigationStackFragment) {
                return ((NavigationStackFragment)fragment).getTitle();
            }
        }

        return null;
    }

    public void pushFragment(NavigationStackFragment fragment, boolean animation) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (animation) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }

        // Read before the replace is committed, so it is the previous page's title. The first page
        // gets a Cancel label with no back icon; later pages get the previous title plus the back
        // arrow.
        String backButtonTitle = topTitle();
        if (backButtonTitle != null) {
            fragment.setBackButtonTitle(backButtonTitle);
        } else {
            String cancelTitle = getString(R.string.Cancel);
            fragment.setLeftButtonText(cancelTitle);
        }

        // Every push adds one back-stack entry, the root included, so the entry count equals the
        // stack depth; commit is asynchronous, so the new page appears after the current message
        // is handled.
        transaction.replace(R.id.nav_content_fragment, fragment).addToBackStack("").commit();
    }

    public void popFragment() {
        // With two or more entries the top is popped at once; with one (the root) or none, the
        // dialog is dismissed instead of being left empty.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStackImmediate();
        } else {
            dismiss();
        }
    }

    public void popToRoot() {
        FragmentManager manager = getChildFragmentManager();
        // Stops at one entry, so the root stays and the loop never reaches popFragment's dismiss
        // branch.
        while (manager.getBackStackEntryCount() > 1) {
            popFragment();
        }
    }

    ////////// Utils
    protected Point dialogSize() {
        // Subclasses may override this to choose another size, such as defaultDialogHeight2.
        return defaultDialogHeight1();
    }

    private void updateSize() {
        Window window = getDialog().getWindow();

        // When the window is not yet attached the size is left as it is.
        if (window == null || window.getWindowManager() == null) {
            return;
        }

        Point size = dialogSize();

        window.setLayout(size.x, size.y);
        window.setGravity(Gravity.CENTER);
    }

    boolean isSmallDeviceDiagonal() {
        Context context = getContext();
        DeviceType deviceType = DeviceUtils.getDeviceType(context);
        // Only PHONE and TABLET_7 count as small; every other DeviceType gets the proportional
        // sizes.
        return deviceType == DeviceType.PHONE || deviceType == DeviceType.TABLET_7;
    }

    public Point defaultDialogHeight1() {
        // phones and 7-inch tablets
        if (isSmallDeviceDiagonal()) {
            return phoneDialogSize();
        }

        Window window = getDialog().getWindow();

        if (window == null || window.getWindowManager() == null) {
            // A 0x0 size comes back when there is no window manager to measure the display.
            return new Point(0, 0);
        }

        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        // Larger screens get a fraction of the display: landscape 55% width by 90% height,
        // portrait 85% by 70%; a 2000x1200 landscape display gives 1100x1080, with the casts
        // truncating any fraction.
        if (Utils.isLandscapeOrientation(getContext())) {
            return new Point((int)(screenWidth*0.55), (int)(screenHeight*0.9));
        } else {
            return new Point((int)(screenWidth*0.85), (int)(screenHeight*0.7));
        }
    }

    /**
     * Starts from defaultDialogHeight1, widens results that are too narrow and, in portrait, caps
     * the height.
     */
    public Point defaultDialogHeight2() {
        if (isSmallDeviceDiagonal()) {
            return phoneDialogSize();
        }

        Point size = defaultDialogHeight1();
        Resources resources = getResources();
        // A width below min_layout_width becomes that minimum plus two large margins; with width
        // 500, minimum 600 and large 16 it becomes 632.
        if (size.x < resources.getDimensionPixelSize(R.dimen.min_layout_width)) {
            size.x = resources.getDimensionPixelSize(R.dimen.min_layout_width) +
                    resources.getDimensionPixelSize(R.dimen.large) * 2;
        }
        if (!Utils.isLandscapeOrientation(getContext())) {
            float heightPatientFragment = getResources().getDimension(R.dimen.patient_fragment_height);
            // Portrait height is capped at patient_fragment_height, truncated to whole pixels;
            // landscape keeps its 90% height.
            if (size.y > heightPatientFragment) {
                size.y = (int) heightPatientFragment;
            }
        }

        return  size;
    }

    public Point phoneDialogSize() {
        Window window = getDialog().getWindow();

        if (window == null || window.getWindowManager() == null) {
            return new Point(0, 0);
        }

        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        // Small devices use the full display width and 96% of its height, so a 1080x2000 display
        // gives 1080x1920.
        return new Point(screenWidth, (int)(screenHeight*0.96));
    }
}
