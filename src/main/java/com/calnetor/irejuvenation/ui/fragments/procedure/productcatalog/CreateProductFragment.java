/*
 * Shows a form for creating or editing a product, where the fields and their order depend on the
 * procedure type held in a CreateProductViewModel that is shared through the parent fragment. A
 * factory seeds that view model, and setupUi builds or reuses the field list stored in it. The
 * edit path copies the product into the form and into the selection live data. Laboratory,
 * molecule and unit fields push selection screens, and observers write any value posted to the
 * matching live data into the matching field. The right button validates the form, creates or
 * reuses a product, copies the form values into it, saves it through ProductRepository and pops
 * the screen.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJLaboratory;
import com.calnetor.irejuvenation.datamodel.ARJMeasurementUnit;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductMeasurement;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.reposotory.ProductRepository;
import com.calnetor.irejuvenation.ui.customview.form.FormAdapter;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory.SelectLaboratoryFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory.SelectMeasurementFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory.SelectMoleculeFragment;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateProductFragment extends NavigationStackFragment implements FormAdapter.OnFieldClickListener {

    /**
     * Field ids used to look up fields in the FormAdapter; onFieldClick and the update listener
     * switch on them, so each id must stay unique.
     */
    static final int FIELD_NAME = 1;
    static final int FIELD_PRODUCT_TYPE = 2;
    static final int FIELD_SELECT_LABORATORY = 3;
    static final int FIELD_MOLECULAR = 5;
    static final int FIELD_WAVE_LENGTH = 6;
    static final int FIELD_SPECIFIC_INFORMATION = 7;
    static final int FIELD_FROM_AREA = 8;
    static final int FIELD_THREAD_LENGTH = 9;
    static final int FIELD_CUSTOM_UNIT = 10;
    static final int FIELD_RADIO_FREQUENCY_MODE = 11;
    static final int FIELD_ADDITIONAL_VALUE = 12;

    /**
     * Initial product type for the Botox/Fillers/Meso procedure; every other procedure starts on
     * its first supported type.
     */
    static final ARJProductType defaultBotoxFillerMesoProductType = ARJProductType.ARJProductTypeFiller;

    @BindView(R.id.formView) RecyclerView formView;
    @BindView(R.id.btn_delete_product) Button deleteProductBtn;
    /**
     * Created anew in every setupUi call, while the fields it wraps are kept in the view model.
     */
    FormAdapter formAdapter;

    /**
     * Obtained in onCreate from the parent fragment's ViewModel store, so it outlives this
     * fragment's view and is shared with the selection screens.
     */
    CreateProductViewModel viewModel;

    @Override protected int contentResourceId() { return R.layout.create_product_layout_new; }

    /**
     * The view model is taken from the parent's parent fragment, while onCreate takes it from this
     * fragment's parent, so both reach the same instance only when this fragment is hosted by that
     * fragment. The product and procedure type are set here, before the fragment exists, and are
     * read in onViewCreated.
     */
    public static CreateProductFragment newInstanceForEditProduct(Fragment parent, ARJProcedureType procedureType, ARJProduct product) {
        CreateProductViewModel viewModel = ViewModelProviders.of(parent.getParentFragment()).get(CreateProductViewModel.class);
        viewModel.setProductToEdit(product);
        viewModel.setProcedureType(procedureType);
        return new CreateProductFragment();
    }

    /**
     * Uses the same lookup as the edit factory, but releaseModel runs first and only the procedure
     * type is set.
     */
    public static CreateProductFragment newInstanceForNewProduct(Fragment parent, ARJProcedureType procedureType) {
        CreateProductViewModel viewModel = ViewModelProviders.of(parent.getParentFragment()).get(CreateProductViewModel.class);
        viewModel.releaseModel();
        viewModel.setProcedureType(procedureType);
        return new CreateProductFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(getParentFragment()).get(CreateProductViewModel.class);
    }

    /* Delete product after confirmation by the user */
    private void showConfirmationAndDeleteProduct(ARJProduct product) {
        // The repository delete and popToRoot run only in the Ok callback; Cancel leaves the
        // product and the screen as they are.
        DialogUtils.showAlert(getActivity(),
                getString(R.string.are_you_sure_you_want_to_delete_this_product),
                "This operation cannot be undone...",
                getString(R.string.Ok), getString(R.string.Cancel), () -> {
                    ProductRepository.getInstance().deleteProduct(product);
                    popToRoot();
                });
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUi must run before the binding, the title and the observers, because all three read
        // formAdapter.
        setupUi();
        setRightButtonText(getString(R.string.Save));
        setLeftButtonText(getString(R.string.cancel));

        // The product is copied into the form only on a first creation; otherwise the field values
        // already kept in the view model stay as they are.
        if (!isRestarted()
                && savedInstanceState == null
                && isEditMode()) {
            bindProductToEdit(viewModel.getProductToEdit());
        }
        updateTitle();
        registerObservers();
    }

    private void updateTitle() {
        String title;
        // Example: in edit mode the title is the product name; in a laser procedure it is New
        // followed by the text of the type currently chosen in the form.
        if (isEditMode()) {
            title = viewModel.getProductToEdit().getName();
        } else if (viewModel.getProcedureType().isLaser()) {
            title = getString(R.string.New) + " " + getSelectedProductType().asString(getContext());
        } else {
            title = getString(R.string.new_product);
            // for procedures with a single product type, show that type in the title
            ARJProductType[] possibleTypes = viewModel.getProcedureType().supportedProductTypes();
            // A procedure with exactly one supported type shows that type in the title; a null
            // array or a longer one keeps the generic text.
            if (possibleTypes != null && possibleTypes.length == 1) {
                ARJProductType singleType = possibleTypes[0];
                title = String.format("%s %s", getString(R.string.New), singleType.asString(getContext()));
            }
        }

        setTitle(title);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The observers are owned by the fragment, not by its view, and are added again in each
        // onViewCreated, so removing them here keeps duplicate callbacks from stacking up.
        unregisterObservers();
    }

    private void unregisterObservers() {
        viewModel.getSelectedLaboratoryLiveData().removeObservers(this);
        viewModel.getSelectedMoleculeLiveData().removeObservers(this);
        viewModel.getSelectedUnitLiveData().removeObservers(this);
    }

    private void registerObservers() {

        // Each observer writes the new value only if its field is part of the current form, since
        // different procedure types omit different fields.
        viewModel.getSelectedLaboratoryLiveData().observe(this, laboratory -> {
            FormAdapter.FormField field = formAdapter.getFieldById(FIELD_SELECT_LABORATORY);
            if(field != null) {
                field.setFieldValue(laboratory, true);
            }
        });

        viewModel.getSelectedMoleculeLiveData().observe(this, molecule -> {
            FormAdapter.FormField field = formAdapter.getFieldById(FIELD_MOLECULAR);
            if(field != null) {
                field.setFieldValue(molecule, true);
            }
        });

        // Unlike the two observers above, a null unit is ignored, so the unit field keeps its
        // previous value instead of being cleared.
        viewModel.getSelectedUnitLiveData().observe(this, unit -> {
            FormAdapter.FormField field = formAdapter.getFieldById(FIELD_CUSTOM_UNIT);
            if(field != null && unit != null) {
                field.setFieldValue(unit, true);
            }
        });
    }

    /**
     * Builds every possible field and then keeps a procedure-specific subset; the order of the
     * adds below is the order of the returned list.
     */
    private List<FormAdapter.FormField> buildFormFieldsDependOfTypeOfProcedure() {
        List<FormAdapter.FormField> fields = new ArrayList<>();
        // One builder is reused for all fields; each chain starts with id and ends with build.
        FormAdapter.FormField.Builder builder = new FormAdapter.FormField.Builder();

        final Context context = getContext();
        ARJProcedureType procedureType = viewModel.getProcedureType();
        // On the first build formAdapter is still null, so this falls back to the procedure's
        // first supported type.
        ARJProductType defaultProductType = getSelectedProductType();

        final ARJProductType[] types = procedureType.supportedProductTypes();

        // For any procedure other than Botox/Fillers/Meso, supportedProductTypes must return a
        // non-empty array, because its first entry is read.
        final ARJProductType defaultType = procedureType == ARJProcedureType.ARJProcedureTypeBotoxFillersMeso
                ? defaultBotoxFillerMesoProductType
                : types[0];

        // The segment offers the procedure's supported types, and its getter and setter map the
        // choice to the product's type.
        FormAdapter.FormField productTypeField = builder.id(FIELD_PRODUCT_TYPE)
                .segmentView()
                .textMapper(value -> ((ARJProductType) value).asString(context))
                .options(types)
                .initialValue(defaultType)
                .getter(ARJProduct::getType).setter(ARJProduct::setType)
                .build();

        /* Name field value */
        FormAdapter.FormField nameField = builder.id(FIELD_NAME)
                .editText().placeholder(getString(R.string.product_name))
                .getter(ARJProduct::getName).setter(ARJProduct::setName)
                .build();

        /* Laboratory field value */
        String selectLaboratoryTitle = FormatterUtils.formatSelectLaboratoryField(context, defaultProductType);

        // The laboratory's name is shown as text; a click goes to onFieldClick, which opens the
        // laboratory selection screen.
        FormAdapter.FormField selectLaboratoryField = builder.id(FIELD_SELECT_LABORATORY).selectView()
                .textMapper(object -> ((ARJLaboratory)object).getName())
                .onclick(this)
                .placeholder(selectLaboratoryTitle)
                .getter(ARJProduct::getLaboratory).setter(ARJProduct::setLaboratory)
                .build();

        // Stored in the product's info property, the same property the area field uses; no form
        // built below contains both fields.
        FormAdapter.FormField selectMolecularField = builder.id(FIELD_MOLECULAR)
                .selectView().placeholder(getString(R.string.enter_a_molecule_optional))
                .onclick(this)
                .getter(ARJProduct::getInfo).setter(ARJProduct::setInfo)
                .build();

        /* wave length field */
        final String waveLengthTitle = ARJProductType.ARJProductTypeMicroneedling.equals(defaultProductType)
                ? getString(R.string.speed_of_needle)
                : getString(R.string.wawe_legth);

        // Takes numeric input, and its placeholder reads as needle speed when the selected type is
        // microneedling.
        FormAdapter.FormField waveLength = builder.id(FIELD_WAVE_LENGTH)
                .editText(InputType.TYPE_CLASS_NUMBER)
                .getter(ARJProduct::getWaveLength).setter(ARJProduct::setWaveLength)
                .placeholder(waveLengthTitle)
                .build();

        FormAdapter.FormField specificInformationField = builder
                .id(FIELD_SPECIFIC_INFORMATION).editText()
                .getter(ARJProduct::getSpecificParameters).setter(ARJProduct::setSpecificParameters)
                .placeholder(getString(R.string.specific_information))
                .build();

        final String additionalFieldTitle;
        // Placeholder for the additional value field, which only the radio frequency and
        // microneedling forms contain.
        switch (procedureType) {
            case ARJProcedureTypeRadioFrequency:
                additionalFieldTitle = getString(R.string.radio_frequency_duration);
                break;
            case ARJProcedureTypeMicroneedling:
                additionalFieldTitle = getString(R.string.depth_mm);
                break;
            default:
                additionalFieldTitle = "Additional value";
                break;
        }

        FormAdapter.FormField additionalValueField = builder.id(FIELD_ADDITIONAL_VALUE)
                .placeholder(additionalFieldTitle)
                .editText(InputType.TYPE_CLASS_NUMBER)
                .setter(ARJProduct::setAdditionalValue)
                .getter(ARJProduct::getAdditionalValue)
                .build();

        FormAdapter.FormField areaField = builder.id(FIELD_FROM_AREA).editText()
                .placeholder(getString(R.string.from_area))
                .getter(ARJProduct::getInfo).setter(ARJProduct::setInfo)
                .build();

        // Thread length is stored in the product's wave length property, which the wave length and
        // radio frequency mode fields also use; each form holds only one of these three fields.
        FormAdapter.FormField threadLengthField = builder
                .id(FIELD_THREAD_LENGTH).editText()
                .getter(ARJProduct::getWaveLength).setter(ARJProduct::setWaveLength)
                .placeholder(getString(R.string.thread_length))
                .build();

        // Starts on the plain unit measurement and shows each unit's localized long title; the
        // explicit type arguments pin the setter's value type to ARJMeasurementUnit.
        FormAdapter.FormField measurementField = builder.id(FIELD_CUSTOM_UNIT)
                .selectView()
                .placeholder(getString(R.string.select_unit))
                .onclick(this)
                .initialValue(ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementUnit))
                .textMapper(value -> ((ARJMeasurementUnit)value).getLocalizedLongTitle(context))
                .getter(ARJProduct::getMeasurementUnit)
                .<ARJProduct, ARJMeasurementUnit>setter(ARJProduct::setMeasurementUnit)
                .build();

        // 0 = capacitive mode, 1 = resistive mode
        FormAdapter.FormField radioFrequencyMode = builder.id(FIELD_RADIO_FREQUENCY_MODE)
                .segmentView()
                .initialValue(0)
                .placeholder(getString(R.string.radio_frequency_mode))
                .textMapper(value -> {
                    // A null value counts as 0 and shows as capacitive; any value other than 0 or
                    // 1 is shown as its number.
                    int intVal = value != null ? (int)value : 0;
                    switch (intVal) {
                        case 0:
                            return getString(R.string.mode_capacitive);
                        case 1:
                            return getString(R.string.mode_resitive);
                        default:
                            return value.toString();
                    }
                })
                .options(0, 1)
                .setter((ARJProduct obj, Integer value) -> obj.setWaveLength(String.valueOf(value)))
                .getter((ARJProduct obj) -> Utils.stringToInt(obj.getWaveLength()))
                .build();

        /* Filter fields */
        switch (procedureType) {
            // Laser forms have no laboratory field, so validateForm accepts them only when the
            // selected type is the laser type.
            case ARJProcedureTypeLaser:
            case ARJProcedureTypeLaserFace:
            case ARJProcedureTypeLaserBody:
                fields.add(productTypeField);
                fields.add(nameField);
                fields.add(waveLength);
                fields.add(specificInformationField);
                break;

            // FAT has neither a name nor a laboratory field; saveProduct supplies the name, and
            // validateForm skips the laboratory check for this procedure.
            case ARJProcedureTypeFAT:
                fields.add(productTypeField);
                fields.add(areaField);
                fields.add(measurementField);
                break;

            case ARJProcedureTypeRadioFrequency:
                fields.add(productTypeField);
                fields.add(nameField);
                fields.add(selectLaboratoryField);
                fields.add(radioFrequencyMode);
                fields.add(additionalValueField);
                fields.add(specificInformationField);
                break;

            case ARJProcedureTypeMicroneedling:
                fields.add(productTypeField);
                fields.add(nameField);
                fields.add(selectLaboratoryField);
                fields.add(waveLength);
                fields.add(additionalValueField);
                fields.add(specificInformationField);
                break;

            case ARJProcedureTypeThreads:
                fields.add(productTypeField);
                fields.add(nameField);
                fields.add(selectLaboratoryField);
                fields.add(threadLengthField);
                fields.add(measurementField);
                break;

            case ARJProcedureTypeBotoxFillersMeso:
            case ARJProcedureTypeStandard:
                fields.add(productTypeField);
                fields.add(nameField);
                fields.add(selectLaboratoryField);
                fields.add(selectMolecularField);
                fields.add(measurementField);
                break;

            case ARJProcedureTypePeeling:
                fields.add(productTypeField);
                fields.add(nameField);
                fields.add(selectLaboratoryField);
                fields.add(specificInformationField);
                break;

            // PRP has no name field, so validateForm skips the name check and onRightButtonClick
            // takes the name from the selected laboratory.
            case ARJProcedureTypePRP:
                fields.add(productTypeField);
                fields.add(selectLaboratoryField);
                fields.add(measurementField);
                break;

            // Any other procedure type gets only the type and name fields.
            default:
                fields.add(productTypeField);
                fields.add(nameField);
        }
        /* Build actual form */
        return fields;
    }

    /**
     * Add fields to form adapter
     */
    private void setupUi() {

        // Fields are built once and kept in the view model, so values entered earlier survive a
        // rebuilt view; reused fields get their click listener pointed at this current fragment
        // instance.
        if (viewModel.fields == null) {
            viewModel.fields = buildFormFieldsDependOfTypeOfProcedure();
        } else {
            for (FormAdapter.FormField field : viewModel.fields) {
                field.setOnClickListener(this);
            }
        }

        formAdapter = new FormAdapter(viewModel.fields);
        // Runs on every field update. The molecule field's visibility changes only when the
        // product type field changes, while the unit field is shown or hidden after any update,
        // based on the current product type. Example: choosing Botox hides the molecule field and
        // shows the unit field, and choosing Filler shows both.
        formAdapter.registerFormFieldUpdateListener((adapter, field, value) -> {
            int fieldId = field.getId();

            boolean isMolecularVisible = false;
            boolean isMeasurementUnitVisible = false;
            FormAdapter.FormField moleculeField = null;
            FormAdapter.FormField measurementField = null;

            // for product type other than filler - hide molecule field
            if (fieldId == FIELD_PRODUCT_TYPE) {
                isMolecularVisible = ARJProductType.ARJProductTypeFiller.equals(value);
                moleculeField = adapter.getFieldById(FIELD_MOLECULAR);
            }

            if (moleculeField != null) {
                moleculeField.setVisible(isMolecularVisible);
            }

            measurementField = adapter.getFieldById(FIELD_CUSTOM_UNIT);
            if (measurementField != null) {
                // Reads the type from the form rather than from value, because the update may come
                // from a different field.
                ARJProductType productType = adapter.getFormFieldValue(FIELD_PRODUCT_TYPE);
                if (productType != null) {
                    switch (productType) {
                        case ARJProductTypeFiller:
                        case ARJProductTypeBotox:
                        case ARJProductTypeMeso:
                        case ARJProductTypePRP:
                        case ARJProductTypeFat:
                            isMeasurementUnitVisible = true;
                            break;
                        default:
                            break;
                    }
                }
                measurementField.setVisible(isMeasurementUnitVisible);
            }
        });

        // Lays the fields out as a vertical list with dividers between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());

        formView.setLayoutManager(layoutManager);
        formView.addItemDecoration(dividerItemDecoration);
        formView.setAdapter(formAdapter);

        // Reads the view model's field directly; the button is shown only in edit mode and deletes
        // the product being edited after confirmation.
        if (viewModel.productToEdit != null) {
            deleteProductBtn.setVisibility(View.VISIBLE);
            deleteProductBtn.setOnClickListener(view -> {
                showConfirmationAndDeleteProduct(viewModel.productToEdit);
            });
        } else {
            deleteProductBtn.setVisibility(View.GONE);
        }
    }

    private void bindProductToEdit(ARJProduct productToEdit) {
        // Setting the selection live data keeps it in step with the product, so the observers
        // registered afterwards in onViewCreated deliver the same values to the fields;
        // setFormObject then fills the form from the product.
        viewModel.getSelectedLaboratoryLiveData().setValue(productToEdit.getLaboratory());
        viewModel.getSelectedMoleculeLiveData().setValue(productToEdit.getInfo());
        viewModel.getSelectedUnitLiveData().setValue(productToEdit.getMeasurementUnit());
        formAdapter.setFormObject(productToEdit);
    }

    /**
     * Always clear the current model when this fragment is popped.
     */
    @Override protected void onPop() {
        super.onPop();
        viewModel.releaseModel();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /************************************/
    /** Show selection fragments part */

    private List<ARJMeasurementUnit> getSupportedDefaultMeasurementUnitsForCurrentProductType() {
        // Offers the same two units, plain unit and Speywood, whatever the current product type.
        return Arrays.asList(ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementUnit),
                ARJMeasurementUnit.createInstanceForMeasurement(ARJProductMeasurement.ARJProductMeasurementSpeywood));
    }

    private void showSelectUnitsFragment() {
        // The units are placed in the shared view model before the selection screen is pushed; a
        // unit later posted to the selected-unit live data reaches the unit field through the
        // observer in registerObservers.
        viewModel.loadUnitMeasurements(getSupportedDefaultMeasurementUnitsForCurrentProductType());
        pushFragment(SelectMeasurementFragment.newInstance());
    }

    private void showSelectLaboratoryFragment() {
        pushFragment(SelectLaboratoryFragment.newInstance());
    }

    private void showSelectMoleculeFragment() {
        pushFragment(SelectMoleculeFragment.newInstance());
    }

    /********************/
    /** Business logic */

    boolean isEditMode() {
        // Edit mode means the shared view model holds a product; it decides the title, the binding
        // in onViewCreated and whether save reuses a product or creates one.
        return viewModel.getProductToEdit() != null;
    }

    @Override protected void onRightButtonClick() {
        // When validation fails, validateForm has already shown an alert and the screen stays
        // open.
        if (validateForm()) {
            if (isEditMode()) {
                saveProduct(viewModel.getProductToEdit());
            } else {
                String productName = null;
                /* populate name automatically from the laboratory for PRP procedures */
                if (viewModel.getProcedureType() == ARJProcedureType.ARJProcedureTypePRP) {
                    final ARJLaboratory laboratory = formAdapter.getFormFieldValue(FIELD_SELECT_LABORATORY);
                    if (laboratory != null) {
                        productName = laboratory.getName();
                    }
                } else {
                    productName = formAdapter.getFormFieldValue(FIELD_NAME);
                }
                // Laser procedures create the product with the selected type; for the others the
                // type comes from the form's type field in saveProduct.
                ARJProduct product =
                        viewModel.getProcedureType().isLaser()
                                ? ProductRepository.getInstance().newCustomProductForType(productName, getSelectedProductType())
                                : ProductRepository.getInstance().newCustomProduct(productName);
                saveProduct(product);
            }
            // Reached only after a successful save, on both the create and the edit paths.
            popFragment();
        }
    }

    /**
     * Before we store product in database validate all mandatory cases
     *
     * @return true if form input is valid and all required fields are filled.
     */
    private boolean validateForm() {
        // Only one message is shown, and a missing laboratory replaces a missing name. Example: a
        // peeling form with an empty name and no laboratory shows only the laboratory message.
        String error = null;
        FormAdapter.FormField nameField = formAdapter.getFieldById(FIELD_NAME);
        // Forms without a name field, such as PRP and FAT, skip this check.
        if (nameField != null) {
            String productName = (String) nameField.getFieldValue();
            if (TextUtils.isEmpty(productName)) {
                error = getString(R.string.error_mandatory_product_name);
            }
        }

        FormAdapter.FormField laboratoryField = formAdapter.getFieldById(FIELD_SELECT_LABORATORY);
        Object laboratory = laboratoryField != null
                ? laboratoryField.getFieldValue()
                : null;

        // An absent laboratory field counts as no laboratory, so the error appears unless the
        // selected type is the laser type or the procedure is FAT.
        boolean shouldUserSelectLaboratory = getSelectedProductType() != ARJProductType.ARJProductTypeLaser
                && viewModel.getProcedureType() != ARJProcedureType.ARJProcedureTypeFAT;
        if (shouldUserSelectLaboratory && laboratory == null) {
            error = getString(R.string.you_should_select_a_laboratory);
        }

        if (error != null) {
            DialogUtils.showAlert(getActivity(), getString(R.string.important_information_missing),
                    error, null, getString(R.string.ok), null);
            return false;
        }
        return true;
    }

    /**
     * Prefers the type currently chosen in the form, and falls back to the procedure's first
     * supported type when the adapter or the field does not exist yet.
     */
    private ARJProductType getSelectedProductType() {
        if (formAdapter != null) {
            FormAdapter.FormField productTypeField = formAdapter.getFieldById(FIELD_PRODUCT_TYPE);
            if (productTypeField != null) {
                return (ARJProductType) productTypeField.getFieldValue();
            }
        }
        return viewModel.getProcedureType().supportedProductTypes()[0];
    }

    private void saveProduct(ARJProduct product) {
        // The name is set before the form values are copied in; FAT forms have no name field, so
        // nothing overwrites it.
        if (viewModel.getProcedureType() == ARJProcedureType.ARJProcedureTypeFAT) {
            // FAT type is stored with name "Fat"
            product.setName(getString(R.string.Fat));
        }

        // Copies the field values into the product through the setters given when the fields were
        // built.
        formAdapter.sendDataFromFormToModel(product);

        // finally update product in repository
        ProductRepository.getInstance().saveProduct(product);

        // after we saved new product or edited existing one, notify the view model
        viewModel.onProductUpdated(product);
    }

    /**
     * Only the three select fields react; clicks carrying any other id are ignored.
     */
    @Override public void onFieldClick(FormAdapter.FormField field) {
        switch (field.getId()) {
            case FIELD_SELECT_LABORATORY:
                showSelectLaboratoryFragment();
                break;
            case FIELD_MOLECULAR:
                showSelectMoleculeFragment();
                break;
            case FIELD_CUSTOM_UNIT:
                showSelectUnitsFragment();
                break;
        }
    }
}
