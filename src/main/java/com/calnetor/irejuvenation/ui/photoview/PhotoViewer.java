/*
 * Shows the photos handed to show() in a ViewPager, one full-size image per page, with a "current
 * / total" counter. show() puts a copy of the list and the start position into the arguments and
 * keeps the listener in a field. onCreateView reads them back, so the pager, the counter and the
 * delete button all work on the same mPhotos list. onStart stretches the dialog window to the
 * whole screen.
 */
package com.calnetor.irejuvenation.ui.photoview;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of a list of photos, swiped one at a time. Delete is offered only when a
 * delete listener was given; the listener decides what to do and may dismiss the viewer.
 */
public class PhotoViewer extends DialogFragment {

    public static final String TAG = "PhotoViewer";

    /**
     * Argument keys written by show() and read in onCreateView.
     */
    private static final String ARG_PHOTOS = "arg_photos";
    private static final String ARG_POSITION = "arg_position";

    public interface OnDeletePhotoListener {
        void onDelete(PhotoViewer photoViewer, List<Photo> photoList, int currentIndex);
    }

    /**
     * Set only by show(); stays null when the viewer is created any other way.
     */
    private OnDeletePhotoListener mDeleteListener;
    private List<Photo> mPhotos;

    ViewPager mViewPager;
    TextView mCounterText;

    public static PhotoViewer newInstance() {
        return new PhotoViewer();
    }

    /**
     * The photos and the start position go into the arguments. The listener is held by this
     * instance only, so a viewer the system recreates offers no delete.
     */
    public void show(AppCompatActivity activity, List<Photo> photos, int position, OnDeletePhotoListener deleteListener) {
        Bundle args = new Bundle();
        // Copied into an ArrayList so the Bundle holds a Serializable list, and later changes to
        // the caller's list do not affect the viewer.
        args.putSerializable(ARG_PHOTOS, new ArrayList<>(photos));
        args.putInt(ARG_POSITION, position);
        setArguments(args);
        mDeleteListener = deleteListener;
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title so the pager can fill the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_NoActionBar);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_photo_viewer, container, false);

        // With no arguments the viewer opens empty at position 0.
        mPhotos = new ArrayList<>();
        int position = 0;
        if (getArguments() != null) {
            List<Photo> photos = (List<Photo>) getArguments().getSerializable(ARG_PHOTOS);
            if (photos != null) {
                mPhotos = photos;
            }
            position = getArguments().getInt(ARG_POSITION, 0);
        }

        mViewPager = view.findViewById(R.id.photo_viewer_pager);
        mCounterText = view.findViewById(R.id.photo_viewer_counter);
        TextView closeButton = view.findViewById(R.id.photo_viewer_close);
        TextView deleteButton = view.findViewById(R.id.photo_viewer_delete);

        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCounter();
            }
        });
        // An out-of-range position is ignored and the pager stays on the first page.
        if (position >= 0 && position < mPhotos.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        // Sets the counter for the opening page, including an empty list.
        updateCounter();

        closeButton.setOnClickListener(v -> dismiss());
        deleteButton.setVisibility(mDeleteListener != null ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(v -> {
            // With no photos there is no current photo to pass.
            if (mDeleteListener != null && !mPhotos.isEmpty()) {
                // Passes the viewer's own list and the page shown, so the listener deletes the
                // photo that is on screen.
                mDeleteListener.onDelete(this, mPhotos, mViewPager.getCurrentItem());
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Full-screen size is applied in onStart, once the dialog has its window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void updateCounter() {
        if (mPhotos.isEmpty()) {
            mCounterText.setText("");
        } else {
            // For example, the first of five photos shows "1 / 5".
            mCounterText.setText((mViewPager.getCurrentItem() + 1) + " / " + mPhotos.size());
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is keyed by its own ImageView, returned from instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the full image, not the thumbnail used in the grid.
            ImageLoader.load(mPhotos.get(position).getPath(), imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
