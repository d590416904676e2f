/*
 * Connects ProfessionalProfileFragment's view fields to the views in a source layout by id, wires
 * the company info button to onCompanyInfoFieldClick, and undoes all of this in unbind. The
 * superclass binding runs first in the constructor and last in unbind, so the base fragment's
 * views are bound before this class's and released after them. Each lookup is required, so a
 * layout missing one of these ids makes construction fail with a message naming the field or
 * method.
 */
package com.calnetor.irejuvenation.ui.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.customview.WidgetRowField;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class ProfessionalProfileFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private ProfessionalProfileFragment target;

    /**
     * The company info button, kept so unbind can detach its click listener.
     */
    private View view2131296472;

    public ProfessionalProfileFragment_ViewBinding(final ProfessionalProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mToolTipsRootLayout = Utils.findRequiredView(source, R.id.toolTipsRootLayout, "field 'mToolTipsRootLayout'");
        target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.edit_company_name, "field 'mCompanyName'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'title'", EditText.class);
        target.complementaryTitles = Utils.findRequiredViewAsType(source, R.id.editSupplementaryTitles, "field 'complementaryTitles'", EditText.class);
        target.firstname = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'firstname'", EditText.class);
        target.lastname = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'lastname'", EditText.class);
        target.mSignatureField = Utils.findRequiredViewAsType(source, R.id.sign_row, "field 'mSignatureField'", WidgetRowField.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'email'", EditText.class);
        target.website = Utils.findRequiredViewAsType(source, R.id.edit_website, "field 'website'", EditText.class);
        target.phone1 = Utils.findRequiredViewAsType(source, R.id.edit_phone1, "field 'phone1'", EditText.class);
        target.phone2 = Utils.findRequiredViewAsType(source, R.id.edit_phone2, "field 'phone2'", EditText.class);
        target.address1 = Utils.findRequiredViewAsType(source, R.id.edit_address_line1, "field 'address1'", EditText.class);
        target.address2 = Utils.findRequiredViewAsType(source, R.id.edit_address_line2, "field 'address2'", EditText.class);
        target.address3 = Utils.findRequiredViewAsType(source, R.id.edit_address_line3, "field 'address3'", EditText.class);
        target.address4 = Utils.findRequiredViewAsType(source, R.id.edit_address_line4, "field 'address4'", EditText.class);
        target.zipCode = Utils.findRequiredViewAsType(source, R.id.edit_zip_code, "field 'zipCode'", EditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'city'", EditText.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.edit_state, "field 'state'", EditText.class);
        target.country = Utils.findRequiredViewAsType(source, R.id.edit_country, "field 'country'", EditText.class);
        view2131296472 = Utils.findRequiredView(source, R.id.companyInfoButton, "method 'onCompanyInfoFieldClick'");
        // The debouncing listener ignores further debounced clicks until the main thread runs the
        // re-enable step it posts, so a quick double tap does not open two popups.
        view2131296472.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompanyInfoFieldClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProfessionalProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolTipsRootLayout = null;
        target.mCompanyName = null;
        target.title = null;
        target.complementaryTitles = null;
        target.firstname = null;
        target.lastname = null;
        target.mSignatureField = null;
        target.email = null;
        target.website = null;
        target.phone1 = null;
        target.phone2 = null;
        target.address1 = null;
        target.address2 = null;
        target.address3 = null;
        target.address4 = null;
        target.zipCode = null;
        target.city = null;
        target.state = null;
        target.country = null;

        view2131296472.setOnClickListener(null);
        view2131296472 = null;

        super.unbind();
    }
}
