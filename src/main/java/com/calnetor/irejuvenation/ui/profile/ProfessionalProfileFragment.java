/*
 * Edits a professional profile (company, name, contact and address fields plus a signature row)
 * and writes it through ProfileRepository when the right-hand Save button passes validation. The
 * profile and signature state live in a ProfileSignatureViewModel taken from the parent fragment.
 * The signature row pushes a SignatureFragment created for that view model class, and the row's
 * signed text follows the view model's sign live data. The instance is retained, so the form is
 * filled from the loaded profile only on the first view creation and later views are not
 * overwritten. A tooltips view model emits numbered signals that show one tooltip at a time,
 * anchored to the signature row or the Save button.
 */
package com.calnetor.irejuvenation.ui.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProfile;
import com.calnetor.irejuvenation.reposotory.ProfileRepository;
import com.calnetor.irejuvenation.ui.customview.WidgetRowField;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.signature.Signature;
import com.calnetor.irejuvenation.ui.fragments.procedure.signature.SignatureFragment;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.ProfessionalProfileTooltipsViewModel;
import com.calnetor.irejuvenation.utils.DialogUtils;

public class ProfessionalProfileFragment extends NavigationStackFragment {

    /**
     * Argument key for the value newInstance stores and onCreate reads back into previousState.
     */
    private static final String PREVIOUS_STATE = "PREVIOUS_STATE";

    /**
     * Values for previousState: FROM_DIALOG hides the left toolbar button in onResume, leaving
     * Save as the only toolbar button, and FROM_DRAWER is what the dialog passes when it has no
     * type argument.
     */
    public static final int FROM_DRAWER = 0, FROM_DIALOG = 1;


    private static final String CURRENT_PROFILE = "current_profile";

    /**
     * Holds the tooltips on screen; onSignalEmmit closes them all before adding a new one, and
     * each tooltip removes itself when hidden.
     */
    private TooltipsPool tooltipsPool;
    ProfileSignatureViewModel signatureViewModel;
    private ProfessionalProfileTooltipsViewModel tooltipsViewModel;

    public static ProfessionalProfileFragment newInstance(int previousState) {
        Bundle bundle = new Bundle();
        bundle.putInt(PREVIOUS_STATE, previousState);
        ProfessionalProfileFragment fragment = new ProfessionalProfileFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @BindView(R.id.edit_company_name)
    EditText mCompanyName;
    @BindView(R.id.editTitle)
    EditText title;
    @BindView(R.id.editSupplementaryTitles)
    EditText complementaryTitles;
    @BindView(R.id.editFirstName)
    EditText firstname;
    @BindView(R.id.editLastName)
    EditText lastname;

    /**
     * Signature row; setUISignature switches its value text between signed and not signed, and
     * clicking it pushes the signature screen.
     */
    @BindView(R.id.sign_row)
    WidgetRowField mSignatureField;


    @BindView(R.id.edit_email)
    EditText email;
    @BindView(R.id.edit_website)
    EditText website;
    @BindView(R.id.edit_phone1)
    EditText phone1;
    @BindView(R.id.edit_phone2)
    EditText phone2;
    @BindView(R.id.edit_address_line1)
    EditText address1;
    @BindView(R.id.edit_address_line2)
    EditText address2;
    @BindView(R.id.edit_address_line3)
    EditText address3;
    @BindView(R.id.edit_address_line4)
    EditText address4;
    @BindView(R.id.edit_zip_code)
    EditText zipCode;
    @BindView(R.id.edit_city)
    EditText city;
    @BindView(R.id.edit_state)
    EditText state;
    @BindView(R.id.edit_country)
    EditText country;

    /**
     * Layout the signature row tooltip is placed in; the Save button tooltip uses the fragment's
     * root view instead.
     */
    @BindView(R.id.toolTipsRootLayout)
    View mToolTipsRootLayout;

    /**
     * Set in onDestroyView and, because onCreate retains the instance, still true when a later
     * view is created on the same fragment, which stops onViewCreated from observing the profile
     * again.
     */
    private boolean mViewWasDestroyed = false;
    /**
     * Stays 0, the same as FROM_DRAWER, when no arguments are set.
     */
    private int previousState = 0;


    @Override
    protected int contentResourceId() {
        return R.layout.fragment_professional_profile;
    }

    /**
     * Runs on every resume, so the title and buttons are set again each time; tablets get the
     * optional-profile title and phones a null title.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DeviceUtils.isTablet(getContext()))
            setTitle(getString(R.string.professional_profile_optional));
        else
            setTitle(null);

        setRightButtonText(getString(R.string.Save));

        if (previousState == FROM_DIALOG) {
            setLeftButtonVisibility(false);
            setLeftButtonText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ProfessionalDLG", "onDestroy");
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Keeps this instance across configuration changes, so previousState, mViewWasDestroyed
        // and the tooltip pool outlive any one view.
        setRetainInstance(true);
        if (getArguments() != null) {
            this.previousState = getArguments().getInt(PREVIOUS_STATE);
        }

        // Set up once here rather than per view, because its observers are bound to the fragment's
        // lifecycle, not the view's.
        initToolTips();
    }


    /**
     * Creates a fresh pool bound to this fragment and subscribes onSignalEmmit to the tooltip view
     * model's emitter; that view model is scoped to this fragment, not to the parent.
     */
    private void initToolTips() {
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);
        tooltipsViewModel = ViewModelProviders.of(this).get(ProfessionalProfileTooltipsViewModel.class);
        tooltipsViewModel.getSignalEmitter().observe(this, this::onSignalEmmit);
    }


    /**
     * Shows the tooltip for signal 1 (signature row) or 2 (Save button); any other signal leaves
     * rootView null and returns without showing anything. The chosen string resource id serves as
     * both the tooltip's id and its text.
     */
    private void onSignalEmmit(int signal, SignalEmitter.OnNextListener onNextListener) {
        int viewId = 0;

        View rootLayout = null;
        View rootView = null;
        switch (signal) {
            case 1: // signature row tooltip
                viewId = R.string.tooltip_fill_in_your_details_and_add_signature;
                rootView = mSignatureField;
                rootLayout = mToolTipsRootLayout;
                break;
            case 2: // save button tooltip
                viewId = R.string.tooltip_to_leave_this_menu_tap_save;
                rootView = mRightButton;
                rootLayout = getView();
                break;
        }

        if (rootView == null) {
            return;
        }


        // The arrow height, negated, is handed to distanceWithView as the gap between tooltip and
        // anchor.
        int amount = -getResources().getDimensionPixelSize(R.dimen.tooltip_arrow_height);


        ToolTip tooltip = ToolTipsCreator.create();
        tooltip.setId(viewId)

                .onClick(v -> {
                    onNextListener.onNext();
                })
                .onHide(v -> {
                    // Hiding drops the tooltip from the pool so later closeAll calls no longer
                    // reach it.
                    tooltipsPool.remove(tooltip);
                })
                .getProperties()
                .clickToHide(true)
                .distanceWithView(amount)
                .align(1)
                .position(8)
                .text(getString(viewId));


        // Closing first keeps at most one tooltip on screen, and adding before showing lets the
        // next signal close this one.
        tooltipsPool.closeAll();
        tooltipsPool.add(tooltip);


        ToolTipsHelper.show(tooltip, rootView, rootLayout, getActivity());
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // shared with the signature screen through the parent fragment
        signatureViewModel = ViewModelProviders.of(getParentFragment()).get(ProfileSignatureViewModel.class);

        // Bound to the view lifecycle, so each new view registers its own observer and the row
        // shows signed whenever the current signature is non-null.
        signatureViewModel.getSignLiveData().observe(getViewLifecycleOwner(), signature -> {
            setUISignature(signature != null);
        });

        mSignatureField.setOnClickListener(v -> {

            pushFragment(SignatureFragment.createInstanceForSignProfessionalProfile(ProfileSignatureViewModel.class));
        });


        // The profile observer is attached only on a fresh fragment whose view was never
        // destroyed; otherwise bindModel would replace the user's edits with stored values.
        boolean savedState = savedInstanceState != null;
        boolean isViewWasDestroyed = mViewWasDestroyed;

        if (!savedState && !isViewWasDestroyed) {
            // The fragment is the owner here, so this single registration lasts the fragment's
            // lifetime, and every later profile emission rebinds the fields.
            signatureViewModel.getProfileLiveData().observe(this, this::bindModel);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewWasDestroyed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        getArguments();
    }

    /**
     * True sets the SIGNED text as an accepted value; false sets the not signed text as a wrong
     * value.
     */
    private void setUISignature(boolean setSigned) {
        if (setSigned) {
            mSignatureField.setAcceptValue(getString(R.string.SIGNED));
        } else {
            mSignatureField.setWrongValue(getString(R.string.not_signed));
        }
    }

    /**
     * Copies every text field from the profile and hands its signature bitmap to the view model; a
     * null profile leaves the fields untouched and passes a null signature.
     */
    void bindModel(ARJProfile profile) {
        Bitmap signature = null;
        if (profile != null) {

            mCompanyName.setText(profile.getCompanyName());
            title.setText(profile.getTitle());
            complementaryTitles.setText(profile.getComplementaryTitles());
            firstname.setText(profile.getFirstname());
            lastname.setText(profile.getLastname());

            email.setText(profile.getEmail());
            website.setText(profile.getWebsite());
            phone1.setText(profile.getPhone1());
            phone2.setText(profile.getPhone2());
            address1.setText(profile.getAddress1());
            address2.setText(profile.getAddress2());
            address3.setText(profile.getAddress3());
            address4.setText(profile.getAddress4());
            zipCode.setText(profile.getZipCode());
            city.setText(profile.getCity());
            state.setText(profile.getState());
            country.setText(profile.getCountry());

            signature = profile.getSignature();
        }

        signatureViewModel.setSignBitmap(signature);
    }

    private boolean mandatoryValidation(boolean doShowError) {
        boolean oneIsNotEmpty = true;
        {
            String eml = email.getText().toString();
            if (!TextUtils.isEmpty(eml)) {

                if (Patterns.EMAIL_ADDRESS.matcher(eml).matches()) {
                    email.setError(null);
                    oneIsNotEmpty &= true;
                } else {
                    if (doShowError) {
                        email.setError("Invalid email format");
                    }
                    oneIsNotEmpty &= false;
                }
            } else {
                email.setError(null);
                oneIsNotEmpty &= true;
            }
        }

        return oneIsNotEmpty;
    }

    /**
     * True only when title, first name and last name are all non-empty, with whitespace counting
     * as content; for example title Dr, first name Ann and an empty last name give false.
     */
    boolean validate() {
        boolean oneIsNotEmpty = true;
        {
            String ttl = title.getText().toString();
            if (!ttl.isEmpty() && !firstname.getText().toString().isEmpty() && !lastname.getText().toString().isEmpty()) {
                oneIsNotEmpty &= true;
            } else {
                oneIsNotEmpty &= false;
            }

        }

        return oneIsNotEmpty;
    }

    /**
     * Starts from the loaded profile so values this form does not show are kept, or from a new
     * profile when none has loaded yet. Each empty field is stored as null rather than an empty
     * string.
     */
    private void save() {
        ARJProfile profile = signatureViewModel.getProfile();
        if (profile == null) {
            profile = new ARJProfile();
        }
        { // company
            {
                String value = mCompanyName.getText().toString();
                profile.setCompanyName(value.isEmpty() ? null : value);
            }
        }

        { // name
            {
                String value = title.getText().toString();
                profile.setTitle(value.isEmpty() ? null : value);
            }
            {
                String value = complementaryTitles.getText().toString();
                profile.setComplementaryTitles(value.isEmpty() ? null : value);
            }

            {
                String value = firstname.getText().toString();
                profile.setFirstname(value.isEmpty() ? null : value);
            }

            {
                String value = lastname.getText().toString();
                profile.setLastname(value.isEmpty() ? null : value);
            }
        }

        { // info
            {
                String value = email.getText().toString();
                profile.setEmail(value.isEmpty() ? null : value);
            }
            {
                String value = website.getText().toString();
                profile.setWebsite(value.isEmpty() ? null : value);
            }
            {
                String value = phone1.getText().toString();
                profile.setPhone1(value.isEmpty() ? null : value);
            }
            {
                String value = phone2.getText().toString();
                profile.setPhone2(value.isEmpty() ? null : value);
            }
        }

        { // address
            {
                String value = address1.getText().toString();
                profile.setAddress1(value.isEmpty() ? null : value);
            }
            {
                String value = address2.getText().toString();
                profile.setAddress2(value.isEmpty() ? null : value);
            }
            {
                String value = address3.getText().toString();
                profile.setAddress3(value.isEmpty() ? null : value);
            }
            {
                String value = address4.getText().toString();
                profile.setAddress4(value.isEmpty() ? null : value);
            }
            {
                String value = zipCode.getText().toString();
                profile.setZipCode(value.isEmpty() ? null : value);
            }
            {
                String value = city.getText().toString();
                profile.setCity(value.isEmpty() ? null : value);
            }
            {
                String value = state.getText().toString();
                profile.setState(value.isEmpty() ? null : value);
            }
            {
                String value = country.getText().toString();
                profile.setCountry(value.isEmpty() ? null : value);
            }
        }

        { // signature

            Signature signature;
            // Reads the current signature straight from the live data; when it holds no value, the
            // stored signature is cleared.
            if ((signature = signatureViewModel.getSignLiveData().getValue()) != null) {
                profile.setSignature(signature.signBitmap);
            } else {
                profile.setSignature(null);
            }
        }

        ProfileRepository.getInstance().insertOrReplace(profile, false);
    }

    @Override
    protected void onRightButtonClick() {
        // An invalid email stops here with its error shown and nothing saved. Missing name details
        // do not block saving, because the alert's callback saves and pops the same way as the
        // direct path.
        if (mandatoryValidation(true)) {
            if (validate()) {
                save();
                popFragment();
            } else {
                DialogUtils.showAlert(getContext(), getString(R.string.information_missing), getString(R.string.we_strongly_recommend_you_to_fill_at_least_you_section),
                        getString(R.string.no), getString(R.string.yes), () -> {
                            save();
                            popFragment();

                        });
            }
        }
    }

    @OnClick(R.id.companyInfoButton)
    void onCompanyInfoFieldClick(final View v) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_content, null);
        TextView contentText = popupView.findViewById(R.id.content_text);
        contentText.setText(R.string.for_billing_puproses_please_fill);
        PopupWindow popup = new PopupWindow(popupView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(v);
        popupView.setOnTouchListener((_v, event) -> {
            popup.dismiss();
            return true;
        });
    }
}
