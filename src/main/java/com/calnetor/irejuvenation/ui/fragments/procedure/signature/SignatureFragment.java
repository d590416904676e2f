/*
 * Lets the user draw a signature on a SignaturePad and stores it in a SignatureViewModel shared
 * with the parent fragment. The factory puts the view model class and the subject into the
 * arguments. onViewCreated resolves the model, shows any stored signature in read-only preview,
 * restores an unsaved drawing and sets hint texts. The left button backs out, clears the pad or,
 * in preview, deletes the stored signature after confirmation. The right button saves a non-empty
 * drawing through updateSignatureInModel and pops the fragment.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.signature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.BundleUtils;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.github.gcacace.signaturepad.views.SignaturePad;

/*
 * Fragment for take user signature as user.
 * User can draw its own signature with finger.
 */
public class SignatureFragment extends NavigationStackFragment {
    /**
     * Bundle key for an unsaved drawing kept across recreation by onSaveInstanceState.
     */
    static final String EXTRA_SIGNATURE = "extra_signature";
    public static final String ARG_SIGNATURE_SUBJECT = "ARG_SIGNATURE_SUBJECT";
    public static final String ARG_MODEL_CLASS = "ARG_MODEL_CLASS";

    public enum SignatureSubject {
        SIGNATURE_SUBJECT_PROFESSIONAL_PROFILE,
        SIGNATURE_SUBJECT_CONSENT,
    }

    @BindView(R.id.signature_pad)
    SignaturePad mSignaturePad;
    @BindView(R.id.text_sign_hint)
    TextView mSignHintText;
    @BindView(R.id.header_text)
    TextView mTopSignatureHintText;
    @BindView(R.id.footer_text)
    TextView mBottomSignatureHintText;

    /**
     * Resolved in onViewCreated from the parent fragment's ViewModelProvider, so the parent sees
     * the same instance.
     */
    SignatureViewModel viewModel;
    Class<? extends SignatureViewModel> signatureClazz;

    SignatureSubject signatureSubject = SignatureSubject.SIGNATURE_SUBJECT_CONSENT;
    /**
     * True while a signature already stored in the model is shown; the pad is then disabled and
     * deleting needs confirmation.
     */
    boolean mPreviewMode = false;

    public static SignatureFragment createInstanceForSignConsent(Class<? extends SignatureViewModel> clazz) {
        return createInstance(clazz, SignatureSubject.SIGNATURE_SUBJECT_CONSENT);
    }

    public static SignatureFragment createInstanceForSignProfessionalProfile(Class<? extends SignatureViewModel> clazz) {
        return createInstance(clazz, SignatureSubject.SIGNATURE_SUBJECT_PROFESSIONAL_PROFILE);
    }


    /**
     * Both values go into the arguments as serializables so they survive fragment recreation.
     */
    public static SignatureFragment createInstance(Class<? extends SignatureViewModel> clazz, SignatureSubject subject) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SIGNATURE_SUBJECT, subject);
        args.putSerializable(ARG_MODEL_CLASS, clazz);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // The model class must be in the arguments; createInstance always puts it there.
            signatureClazz = (Class<? extends SignatureViewModel>) args.getSerializable(ARG_MODEL_CLASS);
            if (args.containsKey(ARG_SIGNATURE_SUBJECT)) {
                signatureSubject = (SignatureSubject) args.getSerializable(ARG_SIGNATURE_SUBJECT);
            }
        }
        // Scoped to the parent fragment, so this fragment needs a parent and shares the model with
        // it.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getParentFragment());
        viewModel = viewModelProvider.get(signatureClazz);

        // check initial signature
        Signature signature = viewModel.getSignLiveData().getValue();
        // getValue returns only what has already been delivered, so a signature posted but not yet
        // delivered is not seen here.
        mPreviewMode = signature != null;

        // check initial signature
        if (signature != null) {
            updateSignatureInEditor(signature.signBitmap);
        }

        // install listener
        mSignaturePad.post(() -> mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            // Starting a stroke offers Done to save and DEL to clear, and hides the hint.
            @Override
            public void onStartSigning() {
                setRightButtonText(getString(R.string.Done));
                setLeftButtonText(getString(R.string.DEL));
                mSignHintText.setVisibility(View.GONE);
            }

            @Override
            public void onSigned() {
                setRightButtonText(getString(R.string.Done));
                setLeftButtonText(getString(R.string.DEL));
            }

            // After a clear the left button goes back to Back and the right label is emptied,
            // which matches onRightButtonClick ignoring an empty pad.
            @Override
            public void onClear() {
                mSignHintText.setVisibility(View.VISIBLE);
                setLeftButtonText(getString(R.string.Back));
                setRightButtonText("");
            }
        }));

        if (mPreviewMode) {
            setLeftButtonText(getString(R.string.DEL));
            setRightButtonText(getString(R.string.Done));
        }

        // check state
        if (savedInstanceState != null) {
            // Restores a drawing saved by onSaveInstanceState. It is applied via post, queued
            // after the listener installation above, so the listener is already in place when the
            // bitmap is set.
            final Bitmap signatureBitmap = BundleUtils.getBitmapFromBundle(getContext(), savedInstanceState, EXTRA_SIGNATURE);
            if (signatureBitmap != null) {
                mSignaturePad.post(() -> {
                    mSignaturePad.setSignatureBitmap(signatureBitmap);
                    mSignHintText.setVisibility(View.GONE);
                });
            }
        }


        // Only the professional-profile subject changes the header and footer; the consent subject
        // keeps the layout's texts.
        if (signatureSubject == SignatureSubject.SIGNATURE_SUBJECT_PROFESSIONAL_PROFILE) {
            mTopSignatureHintText.setText(R.string.add_your_signature_to_automatically_sign_all_the_exported_pdfs);
            mBottomSignatureHintText.setText(R.string.your_signature_will_be_stored_only_on_the_ipad_and_used_solely_for_the_pdf_export);
        }

        // we have to init text to back if empty
        if (TextUtils.isEmpty(getLeftButtonText())) {
            // Back is the fallback when preview mode has not already set DEL.
            setLeftButtonText(R.string.Back);
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_signature;
    }

    @Override
    protected void onLeftButtonClick() {
        // An empty pad just leaves; otherwise the action depends on whether the drawing is a
        // stored signature.
        if (mSignaturePad.isEmpty()) {
            popFragment();
        } else {
            if (mPreviewMode) {
                DialogUtils.showAlert(
                        getContext(),
                        getString(R.string.are_you_sure_you_want_to_delete_your_signature),
                        getString(R.string.the_following_exported_pdfs_will_not_be_tagged_with_your_signature),
                        getString(R.string.DEL),
                        getString(R.string.Cancel),
                        () -> {
                            // A confirmed deletion clears the model first, then leaves preview and
                            // enables the pad again so a new signature can be drawn.
                            updateSignatureInModel(null);
                            mPreviewMode = false;
                            mSignaturePad.clear();
                            mSignaturePad.setEnabled(true);
                        });
            }  else {
                // clear sign
                mSignaturePad.clear();
            }
        }
    }

    /**
     * Tells the subclass through onSign, then publishes a wrapped bitmap, or null to clear,
     * through postValue, so observers receive it asynchronously.
     */
    private void updateSignatureInModel(Bitmap signatureBitmap) {
        viewModel.onSign(signatureBitmap);
        if (signatureBitmap != null) {
            viewModel.postSignature(new Signature(signatureBitmap));
        } else {
            viewModel.postSignature(null);
        }
    }

    /**
     * A non-null bitmap disables drawing, which keeps the shown signature read-only until it is
     * deleted; the hint is hidden in either case.
     */
    private void updateSignatureInEditor(Bitmap signatureBitmap) {
        if (signatureBitmap != null) {
            mSignaturePad.setEnabled(false);
        }
        mSignaturePad.setSignatureBitmap(signatureBitmap);
        mSignHintText.setVisibility(View.GONE);
    }

    @Override
    protected void onRightButtonClick() {
        // An empty pad saves nothing and keeps the fragment open.
        if (!mSignaturePad.isEmpty()) {
            Bitmap signature = mSignaturePad.getSignatureBitmap();
            updateSignatureInModel(signature);
            popFragment();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty drawing is saved; an empty pad leaves nothing for onViewCreated to
        // restore.
        if (!mSignaturePad.isEmpty()) {
            BundleUtils.putBitmapIntoBundle(getContext(), outState, EXTRA_SIGNATURE, mSignaturePad.getSignatureBitmap());
        }
    }
}
