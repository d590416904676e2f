/*
 * Shows a captured face photo and lets the user either retake it or accept it, reporting the
 * choice to the host through FacePreviewFragmentListener. The image Uri travels from
 * createInstanceForPreview into the arguments Bundle, is read back in onCreate, and is then
 * displayed in onViewCreated. The use button hands the same Uri back unchanged. Both buttons call
 * the listener captured in onAttach, and onDetach clears it.
 */
package com.calnetor.irejuvenation.ui.takepicture.facepicture;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.calnetor.irejuvenation.R;

public class FacePreviewFragment extends Fragment {

    public static final String ARG_PREVIEW_IMAGE_URI = "arg_preview_image_uri";

    Uri mImagePreviewUri;
    FacePreviewFragmentListener mListener;

    ImageView mPreviewImage;


    public FacePreviewFragment() {
    }

    /**
     * Stores the Uri as a Parcelable argument so that it survives recreation of the fragment; a
     * null Uri is stored as it is.
     */
    public static FacePreviewFragment createInstanceForPreview(Uri imagePreview) {
        FacePreviewFragment fragment = new FacePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PREVIEW_IMAGE_URI, imagePreview);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the key is missing, the Uri stays null, and that null is what gets displayed and
        // passed to onUseThisPicture.
        if (getArguments() != null && getArguments().containsKey(ARG_PREVIEW_IMAGE_URI)) {
            mImagePreviewUri = getArguments().getParcelable(ARG_PREVIEW_IMAGE_URI);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the listener; any other context fails here at attach time
        // instead of at the first button click.
        if (context instanceof FacePreviewFragmentListener) {
            mListener = (FacePreviewFragmentListener) context;
        } else {
            throw new IllegalStateException("context must implement interface " + FacePreviewFragmentListener.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPreviewImage = view.findViewById(R.id.img_preview);
        // Runs after onCreate, so the Uri read from the arguments is already set.
        mPreviewImage.setImageURI(mImagePreviewUri);

        view.findViewById(R.id.btn_retake_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRetakePictureClick(FacePreviewFragment.this);
            }
        });

        view.findViewById(R.id.btn_use_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the same Uri this fragment displayed, so the host receives exactly the
                // picture the user approved.
                mListener.onUseThisPicture(FacePreviewFragment.this, mImagePreviewUri);
            }
        });
    }

    /**
     * Each callback passes this fragment, so a host can tell which instance fired it.
     */
    public interface FacePreviewFragmentListener {
        void onRetakePictureClick(FacePreviewFragment fragment);
        void onUseThisPicture(FacePreviewFragment fragment, Uri imagePreviewUri);
    }
}
