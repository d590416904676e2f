/*
 * Shows a patient's procedure images in a selectable list and exports the chosen ones, either into
 * the device's public Pictures folder or as attachments to a share or email intent. The patient
 * and then the procedures are loaded from PatientRepository, and the procedures build an
 * ExportImageAdapter that holds the selection. The Done button opens a type dialog, and
 * onItemSelected routes its choice to one of the two export methods. Both export methods do their
 * file work on a background executor and post the result back to the main handler. Selection state
 * survives recreation through onSaveInstanceState and bindProcedures.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.PatientRepository;
import com.calnetor.irejuvenation.ui.dialog.OnItemSelectListener;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.CollectionsUtils;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.Utils;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcedureImageExportFragment
        extends NavigationStackFragment
        implements OnItemSelectListener {
    /**
     * Bundle key for the patient id; newInstance writes it and onCreate reads it back into
     * mPatientId.
     */
    public static final String ARG_PATIENT_ID = "arg_patient_id";

    @BindView(R.id.textSelectRight) TextView mSelectAllRight;
    @BindView(R.id.textSelectFront) TextView mSelectAllFront;
    @BindView(R.id.textSelectLeft) TextView mSelectAllLeft;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

    /**
     * Set by bindProcedures and used to save instance state; it stays null until the procedures
     * have loaded.
     */
    ExportImageAdapter adapter;

    String mPatientId;
    /**
     * Updated on every emission of the patient LiveData, and read by getEmailSubject for the
     * subject line.
     */
    ARJPatient mPatient;

    public static ProcedureImageExportFragment newInstance(String patientId) {
        Bundle args = new Bundle();
        ProcedureImageExportFragment fragment = new ProcedureImageExportFragment();
        args.putString(ARG_PATIENT_ID, patientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPatientId = args.getString(ARG_PATIENT_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.export_images));
        setRightButtonText(getString(R.string.Done));

        loadData(savedInstanceState);
    }

    private void loadData(Bundle savedInstanceState) {
        showProgress();
        // A one-element array, because the lambda below can only capture effectively final locals
        // but must still flip this flag.
        final boolean[] proceduresObserved = {false};
        PatientRepository
                .getInstance()
                .loadPatientById(mPatientId)
                .observe(this, arjPatient -> {
                    mPatient = arjPatient;
                    // The patient LiveData may emit more than once, but the procedures observer is
                    // registered only on the first emission. mPatient above is still refreshed
                    // each time.
                    if (proceduresObserved[0]) {
                        return;
                    }
                    proceduresObserved[0] = true;
                    PatientRepository
                            .getInstance()
                            .getProcedures(mPatientId)
                            .observe(this, arjProcedures -> {
                                dismissProgress();
                                // The same savedInstanceState is passed on so that the selection
                                // restored after recreation is applied once the adapter exists.
                                bindProcedures(arjProcedures, savedInstanceState);
                            });

                });
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        showExportTypeDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A type dialog still held by the fragment manager under this tag, as after recreation,
        // gets this fragment set as its listener again.
        ExportImagesTypeDialog dialog = (ExportImagesTypeDialog) getFragmentManager().findFragmentByTag("ExportImagesTypeDialog");
        if (dialog != null) {
            dialog.setListener(this);
        }
    }

    private void showExportTypeDialog() {
        ExportImagesTypeDialog dialog;
        dialog = ExportImagesTypeDialog.newInstance();
        // showNow commits the transaction at once, so the tag lookup in onResume can find the
        // dialog.
        dialog.showNow(getFragmentManager(), "ExportImagesTypeDialog");
        dialog.setListener(this);
    }

    @Override
    public void onItemSelected(int selectedItemId) {
        // 0 asks for confirmation and then saves to the Pictures folder, 1 shares by email, and
        // any other id does nothing.
        switch (selectedItemId) {
            case 0:
                DialogUtils.showAlert(getContext(),
                        getString(R.string.ira_would_like_to_to_add_to_your_photos),
                        getString(R.string.used_to_export_photos_to_library),
                        getString(R.string.Ok),
                        getString(R.string.dont_allow),
                        this::saveSelectedImagesToMedia);
                break;
            case 1:
                exportSelectedImagesToEmail();
                break;
        }
    }

    private String getEmailSubject() {
        String pattern = getString(R.string.firstname_lastname_images_export);
        // Only the literal "%firstname% %lastname%" is replaced, with the patient's full name, or
        // with "???" if the patient has not loaded yet.
        String replace = pattern.replace("%firstname% %lastname%", mPatient != null
                ? mPatient.getFullName()
                : "???");
        return replace;
    }

    public void exportSelectedImagesToEmail() {

        List<BitmapResource> selectedBitmapsResourceList = getSelectedUrls();
        // With nothing selected, or no adapter yet, it returns before any progress is shown.
        if (selectedBitmapsResourceList == null || selectedBitmapsResourceList.size() <= 0) {
            return;
        }

        showProgress(getString(R.string.saving));

        // Context and Resources are taken on the main thread before the background task starts,
        // and the task uses only these copies.
        Context context = getContext();
        Resources resources = getResources();

        APPExecutors.mBackgroundExecutor.execute(() -> {

            List<Uri> sharedURIs = new ArrayList<>();
            boolean hasErrors = false;

            for (int i = 0; i < selectedBitmapsResourceList.size(); i++) {

                String exportImageName = generateExportFileName();
                BitmapResource bitmapResource = selectedBitmapsResourceList.get(i);
                Uri sharedUri = null;

                // Images with a Uri are shared from their internal file, while resource-only
                // images are first decoded and written into the share folder under the same
                // generated name.
                if (bitmapResource.hasUri()) {

                    sharedUri = FileManager.shareInternalFile(context,
                            exportImageName,
                            bitmapResource.getUri().getPath());

                    if (sharedUri == null) {
                        hasErrors = true;
                    }

                } else {

                    Bitmap bitmapFromResID = BitmapFactory.decodeResource(resources, bitmapResource.getResourceId());
                    if (bitmapFromResID == null) {
                        // An undecodable resource is skipped without marking an error, so it only
                        // leaves the attachment list shorter.
                        continue;
                    }

                    String destinationImagePath = new File(FileManager.getShareFolder(context), exportImageName).getPath();
                    FileManager.saveImage(destinationImagePath, bitmapFromResID);
                    sharedUri = FileManager.getSharedFileUri(exportImageName);
                    if (sharedUri == null) {
                        hasErrors = true;
                    }
                }

                if (sharedUri != null) {
                    sharedURIs.add(sharedUri);
                }

            }

            boolean finalHasErrors = hasErrors;
            APPExecutors.mainHandler.post(() -> {

                dismiss();
                // The intent is started only if at least one file was shared. The failure dialog
                // still appears after it if any single file failed.
                if (sharedURIs.size() > 0) {
                    Uri[] files = CollectionsUtils.toArray(sharedURIs, new Uri[sharedURIs.size()]);

                    Intent emailIntent = Utils.createIntentToSendWidthAttachments("Send...",
                            null, getEmailSubject(), files);
                    startActivity(emailIntent);
                }

                if (finalHasErrors) {
                    showExportFailDialog();
                }

            });

        });

    }

    public void saveSelectedImagesToMedia() {

        List<BitmapResource> selectedBitmapsResourceList = getSelectedUrls();
        if (selectedBitmapsResourceList == null || selectedBitmapsResourceList.size() <= 0) {
            return;
        }

        showProgress(getString(R.string.saving));

        Resources resources = getResources();
        Context context = getContext();

        // The success dialog is created before the work starts. The posted result either arms its
        // confirm button or dismisses it.
        SweetAlertDialog successDialog = DialogUtils.showSuccessMessage(getContext(), getString(R.string.Succeed));

        APPExecutors.mBackgroundExecutor.execute(() -> {

            File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            boolean hasErrors = false;

            if (picturesDirectory != null) {

                for (BitmapResource item : selectedBitmapsResourceList) {

                    // Each image gets its own generated name, so several images saved within one
                    // millisecond still do not overwrite each other.
                    File savedFile = new File(picturesDirectory, generateExportFileName());

                    if (item.hasUri()) {   // Copy file from uri

                        File srcFile = new File(item.getUri().getPath());

                        if (!FileManager.copyFile(srcFile, savedFile)) {
                            hasErrors = true;
                        }

                    } else {

                        Bitmap bitmap = BitmapFactory.decodeResource(resources, item.getResourceId());
                        if (bitmap == null) {
                            continue;
                        }

                        // The file is written from item.getBitmap(context, true); the decoded
                        // bitmap above serves only to skip unreadable resources.
                        boolean success = FileManager.saveImage(savedFile.getPath(), item.getBitmap(context, true));
                        if (!success) {
                            hasErrors = true;
                        }

                    }
                }

            }

            boolean finalHasErrors = hasErrors;
            APPExecutors.mainHandler.post(() -> {

                if (!finalHasErrors) {
                    dismissProgress();
                    // On success, confirming the dialog closes it and then calls dismiss().
                    successDialog.setConfirmClickListener(that -> {
                        that.dismissWithAnimation();
                        dismiss();
                    });
                } else {
                    dismissProgress();
                    successDialog.dismiss();
                    showExportFailDialog();
                }

            });

        });

    }

    private void showExportFailDialog() {
        DialogUtils.showError(getContext(), "Can't copy one or more images");
    }

    private static long lastExportTime;

    /**
     * Names come from the current time, e.g. 12345 ms gives "procedure_image_12345.jpg"; a name
     * asked for in the same millisecond as the last one takes the next millisecond.
     */
    String generateExportFileName() {
        String attachment;
        synchronized (ProcedureImageExportFragment.class) {
            // The field is static and the lock is the class, so names stay unique across instances
            // and across the two background export tasks running at once.
            lastExportTime = Math.max(lastExportTime + 1, System.currentTimeMillis());
            attachment = "" + lastExportTime;
        }
        return "procedure_image_" + attachment + ".jpg";
    }

    private List<BitmapResource> getSelectedUrls() {
        // The adapter is read from the RecyclerView. This returns null until bindProcedures has
        // attached one, and the callers treat that as an empty selection.
        ExportImageAdapter adapter = (ExportImageAdapter) mRecyclerView.getAdapter();
        return adapter != null ? adapter.getSelectedImages() : null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Before the procedures load there is no adapter, so nothing is saved and bindProcedures
        // later falls back to selecting the first row.
        if (adapter != null) {
            outState.putSerializable("state_selection", adapter.getSelectedStates());
            outState.putBoolean("state_with_injections", adapter.isWithInjection());
        }
    }

    private void bindProcedures(List<ARJProcedure> procedureList, Bundle savedInstanceState) {
        adapter = new ExportImageAdapter(procedureList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);

        // These keys must match the ones written in onSaveInstanceState. A missing injection flag
        // defaults to true.
        if (savedInstanceState != null) {
            List stateSelection = (List) savedInstanceState
                    .getSerializable("state_selection");
            adapter.setSelectionStates(stateSelection);
            adapter.setWithInjection(savedInstanceState.getBoolean("state_with_injections", true));
        } else {
            adapter.selectFirstRow();
        }

        // The Done button is enabled or disabled from the adapter's selection-state LiveData.
        adapter.getSelectionStateLiveData().observe(this, this::setEnabledRightButton);
        adapter.getSelectionAllFrontStateLiveData().observe(this, aBoolean -> {
            // A null or false value shows the "select all" label, and true shows "deselect all".
            // The same rule holds for the left and right labels below.
            int deselect_all_front = aBoolean != null && aBoolean ? R.string.deselect_all_front
                    : R.string.select_all_front;
            mSelectAllFront.setText(deselect_all_front);
        });
        adapter.getSelectionAllLeftStateLiveData().observe(this, aBoolean -> {
            int deselect_all_left = aBoolean != null && aBoolean ? R.string.deselect_all_left
                    : R.string.select_all_left;
            mSelectAllLeft.setText(deselect_all_left);
        });
        adapter.getSelectionAllRightStateLiveData().observe(this, aBoolean -> {
            int deselect_all_right = aBoolean != null && aBoolean ? R.string.deselect_all_right
                    : R.string.select_all_right;
            mSelectAllRight.setText(deselect_all_right);
        });
    }

    @OnClick({R.id.textSelectFront, R.id.textSelectLeft, R.id.textSelectRight})
    void onSelectAllClick(View v) {
        // Clicks that arrive before the procedures are bound find no adapter and are ignored.
        ExportImageAdapter adapter = (ExportImageAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            switch (v.getId()) {
                case R.id.textSelectFront:
                    adapter.toggleFrontSelection();
                    break;
                case R.id.textSelectLeft:
                    adapter.toggleLeftSelection();
                    break;
                case R.id.textSelectRight:
                    adapter.toggleRightSelection();
                    break;
            }
        }
    }

    @Override
    protected int contentResourceId() {
        return R.layout.dialog_export_procedure_images;
    }

}
