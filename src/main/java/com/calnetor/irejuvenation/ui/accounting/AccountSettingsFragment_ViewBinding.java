/*
 * Connects the account settings fragment's fields and click handlers to views in its layout,
 * layered on the navigation fragment's own bindings. The constructor first lets the parent bind
 * its views. It then assigns each field, and for clickable views it keeps the view so the handler
 * can be detached later. unbind mirrors this in reverse: it clears this class's fields and
 * listeners first and calls the parent's unbind last.
 */
package com.calnetor.irejuvenation.ui.accounting;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment_ViewBinding;

public class AccountSettingsFragment_ViewBinding extends NavigationStackFragment_ViewBinding {
  private AccountSettingsFragment target;

  /**
   * These five fields hold the views that received click listeners; unbind uses them to detach
   * those listeners.
   */
  private View view2131297065;

  private View view2131297064;

  private View view2131296398;

  private View view2131297414;

  private View view2131296405;

  public AccountSettingsFragment_ViewBinding(AccountSettingsFragment target, View source) {
    // The parent binds the shared navigation views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, and the typed lookups also throw on a type
    // mismatch. A layout edit that renames or retypes a view therefore fails at bind time.
    target.contentWrapperLayout = Utils.findRequiredView(source, R.id.contentWrapperLayout, "field 'contentWrapperLayout'");
    target.txtAccountStatus = Utils.findRequiredViewAsType(source, R.id.textView31, "field 'txtAccountStatus'", TextView.class);
    target.editPinCode = Utils.findRequiredViewAsType(source, R.id.editText6, "field 'editPinCode'", EditText.class);
    target.editRePinCode = Utils.findRequiredViewAsType(source, R.id.editText7, "field 'editRePinCode'", EditText.class);
    target.txtPinValidation = Utils.findRequiredViewAsType(source, R.id.txt_pin_validation_error, "field 'txtPinValidation'", TextView.class);
    target.txtSyncStatusLabel = Utils.findRequiredViewAsType(source, R.id.textView33, "field 'txtSyncStatusLabel'", TextView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_sync_status_percent, "field 'txtProgress'", TextView.class);
    target.editRegisterCode = Utils.findRequiredViewAsType(source, R.id.edit_register_code, "field 'editRegisterCode'", EditText.class);
    target.registerCodeSection = Utils.findRequiredView(source, R.id.cl_register_code_section, "field 'registerCodeSection'");
    target.swEnabledPinCode = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'swEnabledPinCode'", SwitchCompat.class);
    target.swEnabledPatientPinCode = Utils.findRequiredViewAsType(source, R.id.switch_patient_protection, "field 'swEnabledPatientPinCode'", SwitchCompat.class);
    target.swEnabledProcedurePicCode = Utils.findRequiredViewAsType(source, R.id.switch3, "field 'swEnabledProcedurePicCode'", SwitchCompat.class);
    // The tutorial radio buttons serve as both a field and a click source. The view is found once,
    // cast for the field, and then given a debounced listener.
    view = Utils.findRequiredView(source, R.id.radio_tutorial_enabled, "field 'tutorialEnabledButton' and method 'onTutorialEnabled'");
    target.tutorialEnabledButton = Utils.castView(view, R.id.radio_tutorial_enabled, "field 'tutorialEnabledButton'", RadioButton.class);
    view2131297065 = view;
    // Enabled and disabled are separate callbacks, so the fragment reacts to the specific button
    // tapped rather than to a checked-state change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialEnabled();
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_tutorial_disabled, "field 'tutorialDisabledButton' and method 'onTutorialDisabled'");
    target.tutorialDisabledButton = Utils.castView(view, R.id.radio_tutorial_disabled, "field 'tutorialDisabledButton'", RadioButton.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialDisabled();
      }
    });
    // The login/logout control is stored as a TextView, and its click handler receives the tapped
    // view.
    view = Utils.findRequiredView(source, R.id.btn_login_logout, "field 'btnLogin' and method 'onLoginLogoutBtnClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login_logout, "field 'btnLogin'", TextView.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginLogoutBtnClick(p0);
      }
    });
    // The registration-code and backup views are only click sources; no field keeps them, so only
    // the listener references here reach them.
    view = Utils.findRequiredView(source, R.id.txt_validate_code, "method 'onRegistrationCodeClick'");
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rebackup_data, "method 'onBackupDataClick'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackupDataClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingsFragment target = this.target;
    // Unbinding twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWrapperLayout = null;
    target.txtAccountStatus = null;
    target.editPinCode = null;
    target.editRePinCode = null;
    target.txtPinValidation = null;
    target.txtSyncStatusLabel = null;
    target.txtProgress = null;
    target.editRegisterCode = null;
    target.registerCodeSection = null;
    target.swEnabledPinCode = null;
    target.swEnabledPatientPinCode = null;
    target.swEnabledProcedurePicCode = null;
    target.tutorialEnabledButton = null;
    target.tutorialDisabledButton = null;
    target.btnLogin = null;

    // Every listener is detached so the views no longer hold the fragment, and each view reference
    // is dropped afterwards.
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;

    // The parent unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
