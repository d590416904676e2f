/*
 * Shows one catalog product as a scrolling list of sections and saves the user's edits to it back
 * to the product repository. Two view models are shared with the parent fragment: one holds the
 * product, the procedure type, the read-only and preview switches and the set of modified fields;
 * the other carries the unit picked on the measurement screen. Each section's text watchers write
 * straight into mProduct and mark the edited field; the unit observer does the same for the
 * measurement unit. When the left button is pressed, only the marked fields are copied onto a
 * freshly loaded copy of the product, which is then saved. The parent's newInstance call must come
 * before this fragment's view is created, because onViewCreated reads the product from that shared
 * view model.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.reposotory.ProductRepository;
import com.calnetor.irejuvenation.ui.customview.sectionadapter.SectionHeaderViewModel;
import com.calnetor.irejuvenation.ui.customview.sectionadapter.SectionViewAdapter;
import com.calnetor.irejuvenation.ui.customview.sectionadapter.SectionViewModel;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.selectlaboratory.SelectMeasurementFragment;
import com.calnetor.irejuvenation.utils.ARJHelper;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductInfoFragment extends NavigationStackFragment {
    /**
     * Field identifiers for the modified-field tracking. Each is a distinct power of two (1, 2, 4
     * … 256), so no two fields share a value. Here they are passed to the view model one at a
     * time, never combined.
     */
    private static final int FLAG_UPDATE_PURCHASE_PRICE_FIELD = 1;
    private static final int FLAG_UPDATE_SELLING_PRICE_FIELD = 1 << 1;
    private static final int FLAG_UPDATE_TAX_FIELD = 1 << 2;
    private static final int FLAG_UPDATE_QUANTITY_FIELD = 1 << 3;
    private static final int FLAG_UPDATE_LOT_NUMBER_FIELD = 1 << 4;
    private static final int FLAG_UPDATE_EXP_DATE_FIELD = 1 << 5;
    private static final int FLAG_UPDATE_OTHER_FIELD = 1 << 6;
    private static final int FLAG_UPDATE_CUSTOM_UNITS_FIELD = 1 << 7;
    private static final int FLAG_UPDATE_BOTOX_DILUTION_FIELD = 1 << 8;

    /**
     * Holds the product, procedure type and mode switches, and tracks which fields were modified.
     * It is scoped to the parent fragment and assigned in onViewCreated, so isReadOnly() and
     * isPreviewMode() must not be called before then.
     */
    ProductInfoViewModel productViewModel;
    /**
     * Shared with the measurement picker through the parent fragment's scope; this screen uses
     * only its selected-unit LiveData.
     */
    CreateProductViewModel viewModel;
    /**
     * The working copy every watcher and observer edits. It is the object held by
     * productViewModel, so edits survive view recreation for as long as that view model lives, and
     * they reach storage only through persistUpdatedProductFields.
     */
    ARJProduct mProduct;

    // fields in this set are never marked as modified, so they are not persisted
    Set<Integer> EXCLUDE_UPDATE_FIELDS_SET = new HashSet<>(Arrays.asList(
            FLAG_UPDATE_LOT_NUMBER_FIELD,
            FLAG_UPDATE_EXP_DATE_FIELD,
            FLAG_UPDATE_OTHER_FIELD,
            FLAG_UPDATE_BOTOX_DILUTION_FIELD
            ));

    /**
     * The parameters travel in the view model rather than in the arguments Bundle, which stays
     * empty. The parentFragment passed here must be the fragment that later hosts this one,
     * because onViewCreated asks getParentFragment() for the same view model. Any other owner
     * yields a separate instance that has none of these parameters.
     */
    public static ProductInfoFragment newInstance(Fragment parentFragment,
                                                  ARJProcedureType procedureType,
                                                  ARJProduct product,
                                                  boolean isReadOnly,
                                                  boolean isPreviewMode) {
        ProductInfoViewModel viewModel = ViewModelProviders.of(parentFragment).get(ProductInfoViewModel.class);
        viewModel.setParams(product, procedureType, isReadOnly, isPreviewMode);
        Bundle args = new Bundle();
        ProductInfoFragment fragment = new ProductInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read when each section view holder is created, so a holder's enabled state reflects the mode
     * at inflation time.
     */
    boolean isReadOnly() {
        return productViewModel.isReadOnly();
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_product_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so that viewModel is ready before onViewCreated registers the unit
        // observer and before showSelectUnitDialog can run.
        viewModel = ViewModelProviders.of(getParentFragment()).get(CreateProductViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched again here rather than passed in: the fragment keeps no reference of its own,
        // and this lookup returns the instance that newInstance filled.
        productViewModel = ViewModelProviders.of(getParentFragment()).get(ProductInfoViewModel.class);
        mProduct = productViewModel.getProduct();
        // Binding comes before observer registration, so the sections are built from the product
        // as stored in the view model. Any pending unit value is applied by the observer after
        // that.
        bindProduct(mProduct);
        registerObservers();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerObservers in onViewCreated. The observer is registered with the
        // fragment as its owner, and that owner outlives the view. Without this removal, each view
        // recreation would add another observer, and each unit change would run the handler once
        // per observer.
        unregisterObservers();
    }

    private void registerObservers() {
        // The unit picker and this screen share this LiveData through the view model scoped to the
        // parent fragment. A field is flagged only when a non-null unit differs from the product's
        // current one. A null unit (the form's released model) leaves the product's unit as it is.
        viewModel.getSelectedUnitLiveData().observe(this, unit -> {
            if (unit != null && !unit.equals(mProduct.getMeasurementUnit())) {
                markFieldAsModified(FLAG_UPDATE_CUSTOM_UNITS_FIELD);
            }
            if (unit != null) mProduct.setMeasurementUnit(unit);
        });
    }

    /**
     * Drops every observer this fragment owns on the selected-unit LiveData, including any
     * registered more than once.
     */
    private void unregisterObservers() {
        viewModel.getSelectedUnitLiveData().removeObservers(this);
    }

    /**
     * Sets up the title bar and rebuilds the list from scratch with a new adapter. For a null
     * product it returns before touching the title or the RecyclerView, so the screen keeps an
     * empty list.
     */
    void bindProduct(ARJProduct product) {
        if (product == null) {
            return;
        }

        // The Edit label appears only for custom products in preview mode; onRightButtonClick
        // opens the editor only for custom products.
        if (product.isCustom() && isPreviewMode()) {
            setRightButtonText("Edit");
        }

        // Read-only mode disables the right button whatever its label, including the Edit button
        // set just above.
        if (isReadOnly()) {
            setEnabledRightButton(false);
        }

        setTitle(product.getName());
        // The section list depends on the preview flag and the product type (see createSections),
        // so it has to be rebuilt whenever either could differ.
        List<SectionViewModel> list = createSections(product);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new SectionViewAdapter(list));
    }

    /**
     * Opens the measurement picker for the product's unit. In read-only mode it returns before
     * touching the LiveData or the navigation stack.
     */
    public void showSelectUnitDialog() {
        if (isReadOnly()) { return; }
        // Seeds the shared LiveData with the current unit so the picker starts on it. The observer
        // sees this value at once, but it equals the product's unit and so marks nothing. For
        // example, seeding with unit A leaves the flag clear; only when the picker later posts a
        // different unit B is the custom-units field marked and B stored.
        viewModel.getSelectedUnitLiveData().setValue(mProduct.getMeasurementUnit());
        pushFragment(SelectMeasurementFragment.newInstance());
    }

    /**
     * Leaving the screen through the left button is the only path shown here that writes edits to
     * storage; the base class handles the button first.
     */
    @Override protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        persistUpdatedProductFields();
    }

    /**
     * Acts only for custom products; for other products the base class's handling is the only
     * effect.
     */
    @Override protected void onRightButtonClick() {
        super.onRightButtonClick();
        ARJProduct product = mProduct;
        // show Edit screen
        if (product.isCustom()) {
            // This fragment is passed as the parent of the editor, which receives the same
            // mProduct instance.
            pushFragment(CreateProductFragment.newInstanceForEditProduct(
                    this,
                    productViewModel.procedureType,
                    mProduct));
        }
    }

    /**
     * Filters by EXCLUDE_UPDATE_FIELDS_SET before delegating. Watchers for lot number, expiry
     * date, other traceability text and dilution therefore change mProduct in memory, but their
     * flags never reach the view model through this method.
     */
    private void markFieldAsModified(int field) {
        if (!EXCLUDE_UPDATE_FIELDS_SET.contains(field)) {
            productViewModel.markFieldAsModified(field);
        }
    }

    /**
     * Writes only the fields flagged as modified, not the whole in-memory product. A fresh copy is
     * loaded from the repository, each flagged value is copied onto it, and the copy is saved.
     * Unflagged fields keep their stored values. Example: if only the selling price was edited,
     * the loaded copy gets the new selling price per unit, and every other stored field is saved
     * unchanged.
     */
    private void persistUpdatedProductFields() {
        if (!productViewModel.haveModifiedFields()) {
            // no changed fields -- no need to write changes
            return;
        }
        // Loads by product id, so the loaded copy is a separate object that keeps the stored
        // values of any field not copied below.
        ARJProduct productFromStorage = ProductRepository.getInstance().load(mProduct.getProductId());
        // A product missing from storage ends the save silently, and the in-memory edits are not
        // written.
        if (productFromStorage == null) {
            return;
        }

        // update persistent model
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_PURCHASE_PRICE_FIELD)) {
            // The purchase-price flag carries the syringe purchase price; each check below pairs
            // one flag with one setter in the same way.
            productFromStorage.setSyringePurchasePrice(mProduct.getSyringePurchasePrice());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_SELLING_PRICE_FIELD)) {
            productFromStorage.setSellingPricePerUnit(mProduct.getSellingPricePerUnit());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_TAX_FIELD)) {
            productFromStorage.setVATRate(mProduct.getVATRate());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_QUANTITY_FIELD)) {
            productFromStorage.setSyringeQuantity(mProduct.getSyringeQuantity());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_LOT_NUMBER_FIELD)) {
            productFromStorage.setTraceabilityLotNumber(mProduct.getTraceabilityLotNumber());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_EXP_DATE_FIELD)) {
            productFromStorage.setTraceabilityExpDate(mProduct.getTraceabilityExpDate());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_OTHER_FIELD)) {
            productFromStorage.setTraceabilityOther(mProduct.getTraceabilityOther());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_BOTOX_DILUTION_FIELD)) {
            productFromStorage.setBotoxDilution(mProduct.getBotoxDilution());
        }
        if (productViewModel.isFieldWasModified(FLAG_UPDATE_CUSTOM_UNITS_FIELD)) {
            productFromStorage.setMeasurementUnit(mProduct.getMeasurementUnit());
        }
        // One save covers every copied field. It is reached only when at least one field was
        // flagged and the product was found.
        ProductRepository.getInstance().saveProduct(productFromStorage);
    }

    /**
     * Section order is fixed: product details first and the favorite button last. In preview mode
     * those two are the only sections; otherwise traceability, dilution (Botox only) and billing
     * sit between them. For a Botox product outside preview, that gives five sections.
     */
    private List<SectionViewModel> createSections(ARJProduct product) {
        List<SectionViewModel> sections = new ArrayList<>();
        sections.add(new ProductInfoSection(product));
        if (!isPreviewMode()) {
            sections.add(new TraceabilitySection());
            // Reads the type from mProduct rather than from the product parameter; bindProduct is
            // called with mProduct, so both are the same object there.
            switch (mProduct.getType()) {
                case ARJProductTypeBotox:
                    sections.add(new BotoxDilutionSection());
                    break;
            }
            sections.add(new ProductBillingSection());
        }
        sections.add(new AddToFavoriteSection());
        return sections;
    }

    private boolean isPreviewMode() {
        return productViewModel.isPreviewMode();
    }

    /**
     * Base for sections whose header is the plain title row from recycler_section_header_layout;
     * only ProductInfoSection uses it.
     */
    abstract class LabelValueSection extends SectionHeaderViewModel<RecyclerView.ViewHolder> {
        public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_section_header_layout, parent, false));
        }
    }

    /**
     * Shared header holder. The form-style sections extend it so they can call setTitle. Every
     * layout inflated into it must therefore contain R.id.product_section_header, or titleTextView
     * stays null and setTitle fails.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.product_section_header);
        }

        public void setTitle(String title) {
            titleTextView.setText(title);
        }
    }

    /**
     * Lists read-only attributes as label/value rows. The product type chooses both the row count
     * and what each row shows, so viewsCountInSection and onBindRowViewHolder must be kept in
     * step.
     */
    class ProductInfoSection extends LabelValueSection {
        ARJProduct product;

        public ProductInfoSection(ARJProduct p) {
            product = p;
        }
        @Override
        public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder vh, int section) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;
            headerViewHolder.setTitle(getString(R.string.product_details));
        }

        /**
         * One label/value row, with an arrow image that marks rows meant to open an editor.
         */
        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView labelTextView;
            TextView valueTextView;
            ImageView rightArrow;

            public VH(@NonNull View itemView) {
                super(itemView);
                labelTextView = (TextView) itemView.findViewById(R.id.txt_attribut_label);
                valueTextView = (TextView) itemView.findViewById(R.id.txt_attribute_value);
                rightArrow = (ImageView) itemView.findViewById(R.id.imageView1);
            }

            /**
             * Default for display-only rows: the arrow is hidden.
             */
            public void setLabelValue(String label, String value) {
                setLabelValue(label, value, false);
            }

            /**
             * canEdit only toggles the arrow between VISIBLE and GONE; tapping is handled
             * separately in onSectionRowClick, so showing the arrow does not by itself make a row
             * open anything.
             */
            public void setLabelValue(String label, String value, boolean canEdit) {
                labelTextView.setText(label);
                valueTextView.setText(value);
                rightArrow.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            }

            @Override public void onClick(View view) {
                int pos = getAdapterPosition();
                switch (product.getType()) {
                    case ARJProductTypeBotox:
                        break;
                }
                System.out.println("on adapter click: " + pos);
            }
        }
        /**
         * Every row of this section uses the same title/value layout, whatever the product type.
         */
        @Override public RecyclerView.ViewHolder onCreateRowViewHolder(ViewGroup viewGroup, int pos) {
            return new VH(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recycler_title_value_layout, viewGroup, false));
        }

        /**
         * Maps (product type, row position) to a label and a value. Positions with no case leave
         * the holder's existing text unchanged. Rows passing true as the third argument show the
         * arrow; these are the injection-unit rows.
         */
        @Override public void onBindRowViewHolder(RecyclerView.ViewHolder vh, int section, int pos) {
            super.onBindRowViewHolder(vh, section, pos);
            VH rowViewHolder = (VH) vh;
            switch (product.getType()) {
                case ARJProductTypeBotox:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.Laboratory), product.getLaboratoryName());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.injection_unit), product.getMeasurmentAsLongHumanReadableString(), true);
                            break;
                    }
                    break;
                case ARJProductTypePeeling:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.Laboratory), product.getBrand());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.specific_information), product.getSpecificParameters());
                            break;
                    }
                    break;
                case ARJProductTypeFat:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.from_area), product.getInfo());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.injection_unit), product.getMeasurmentAsLongHumanReadableString(), true);
                            break;
                    }
                    break;
                case ARJProductTypeLaser:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.Brand), product.getBrand());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.wave_length), product.getWaveLength());
                            break;
                        case 4:
                            rowViewHolder.setLabelValue(getString(R.string.specific_information), product.getSpecificParameters());
                            break;
                    }
                    break;
                case ARJProductTypeThreads:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Laboratory), product.getLaboratoryName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.thread_length), product.getWaveLength());
                            break;
                    }
                    break;
                case ARJProductTypeMicroneedling:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.manufacturer), product.getBrand());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.speed_of_needle), product.getWaveLength());
                            break;
                        case 4:
                            rowViewHolder.setLabelValue(getString(R.string.depth_mm), product.getAdditionalValue());
                            break;
                        case 5:
                            rowViewHolder.setLabelValue(getString(R.string.specific_information), product.getSpecificParameters());
                            break;
                    }
                    break;
                case ARJProductTypeFiller:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.Laboratory), product.getLaboratoryName());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.injection_unit), product.getMeasurmentAsLongHumanReadableString(), true);
                            break;
                        case 4:
                            rowViewHolder.setLabelValue(getString(R.string.Molecule), product.getInfo());
                            break;
                    }
                    break;
                case ARJProductTypeMeso:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.Laboratory), product.getLaboratoryName());
                            break;
                        case 3:
                            rowViewHolder.setLabelValue(getString(R.string.injection_unit), product.getMeasurmentAsLongHumanReadableString(), true);
                            break;
                        case 4:
                            rowViewHolder.setLabelValue(getString(R.string.Molecule), product.getInfo());
                            break;
                    }
                    break;
                case ARJProductTypeRadioFrequency:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Name), product.getName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.manufacturer), product.getBrand());
                            break;
                        case 3:
                            // Radio-frequency products keep their mode in the wave-length field;
                            // FormatterUtils turns it into display text with the current context.
                            rowViewHolder.setLabelValue(getString(R.string.radio_frequency_mode), FormatterUtils.formatRadioFrequencyMode(getContext(), product.getWaveLength()));
                            break;
                        case 4:
                            rowViewHolder.setLabelValue(getString(R.string.radio_frequency_duration), product.getAdditionalValue());
                            break;
                        case 5:
                            rowViewHolder.setLabelValue(getString(R.string.specific_information), product.getSpecificParameters());
                            break;
                    }
                    break;
                case ARJProductTypePRP:
                    switch (pos) {
                        case 0:
                            rowViewHolder.setLabelValue(getString(R.string.type_of_product), product.getTypeAsHumanReadableString());
                            break;
                        case 1:
                            rowViewHolder.setLabelValue(getString(R.string.Laboratory), product.getLaboratoryName());
                            break;
                        case 2:
                            rowViewHolder.setLabelValue(getString(R.string.injection_unit), product.getMeasurmentAsLongHumanReadableString(), true);
                            break;
                    }
                    break;
            }
        }

        /**
         * Only a tap on the last row of the section can open the unit picker, and only for Botox,
         * Fat and PRP. In those three layouts the last row is the injection unit: position 3 of 4
         * for Botox, and position 2 of 3 for Fat and PRP. A tap on any other row, or for any other
         * type, does nothing.
         */
        @Override protected void onSectionRowClick(int section, int row) {
            if (row == viewsCountInSection(section) - 1) {
                Set<ARJProductType> hasEditableCustomMeasurementsProductSet = new HashSet<>();
                hasEditableCustomMeasurementsProductSet.addAll(Arrays.asList(ARJProductType.ARJProductTypeBotox,
                        ARJProductType.ARJProductTypeFat,
                        ARJProductType.ARJProductTypePRP
                        ));
                // Repeats the last-row test from the enclosing if, combined with the type check,
                // so isEditableRow is true only when both hold.
                boolean isEditableRow = row == viewsCountInSection(section) - 1
                        && hasEditableCustomMeasurementsProductSet.contains(product.getType());
                if (isEditableRow) {
                    showSelectUnitDialog();
                }
            }
        }

        /**
         * Row count per product type, read both by the adapter and by onSectionRowClick to find
         * the last row. Changing a count here moves which row counts as the last one and can turn
         * the unit picker on or off for that type.
         */
        @Override public int viewsCountInSection(int section) {
            switch (product.getType()) {
                case ARJProductTypeBotox:
                    return 4;
                case ARJProductTypePeeling:
                    return 4;
                case ARJProductTypeFat:
                    return 3;
                case ARJProductTypeLaser:
                    return 5;
                case ARJProductTypeThreads:
                    return 4;
                case ARJProductTypeMicroneedling:
                    return 6;
                case ARJProductTypeFiller:
                    // A Filler without molecule info drops the fifth row. With empty info the
                    // count is 4, rows 0–3 bind and the Molecule row at position 4 is never
                    // requested; with info present the count is 5 and it appears.
                    return TextUtils.isEmpty(product.getInfo()) ? 4 : 5;
                case ARJProductTypeRadioFrequency:
                    return 6;
                case ARJProductTypeMeso:
                    return 4;
                case ARJProductTypePRP:
                    return 3;
            }
            // Product types not listed in the switch get no rows, and onSectionRowClick then never
            // matches a last row for them.
            return 0;
        }
    }

    /**
     * The whole traceability form sits in the section header view; this class overrides no row
     * methods.
     */
    class TraceabilitySection extends SectionHeaderViewModel<RecyclerView.ViewHolder> {
        @Override public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup) {
            return new VH(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.traceability_layout, viewGroup, false));
        }

        /**
         * Rebinding reloads all three fields from mProduct while their watchers are detached, so
         * showing the product never marks a field as modified.
         */
        @Override public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder vh, int section) {
            ((VH) vh).bind(mProduct);
        }

        /**
         * Inflated from traceability_layout, which must supply the header title view used by
         * setTitle as well as the three edit fields.
         */
        class VH extends HeaderViewHolder {

            /**
             * The lot-number text is written to mProduct only while that field has focus. A change
             * made while it is unfocused is neither stored nor flagged.
             */
            TextWatcher lotNumberWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    if (txtLotNumber.isFocused()) {
                        mProduct.setTraceabilityLotNumber(s.toString());
                        markFieldAsModified(FLAG_UPDATE_LOT_NUMBER_FIELD);
                    }
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };
            TextWatcher expirationDateWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Unlike the lot-number watcher, this one does not check focus: any text change
                // made while it is attached is stored in mProduct.
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mProduct.setTraceabilityExpDate(s.toString());
                    markFieldAsModified(FLAG_UPDATE_EXP_DATE_FIELD);
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };
            TextWatcher serialWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Text in the serial/reference field is stored as the product's other
                    // traceability value.
                    mProduct.setTraceabilityOther(s.toString());
                    markFieldAsModified(FLAG_UPDATE_OTHER_FIELD);
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };
            EditText txtLotNumber;
            EditText txtExpirationDate;
            EditText txtSerial;
            /**
             * The title is set once, at creation, rather than in bind, because it never changes
             * for this section.
             */
            public VH(@NonNull View itemView) {
                super(itemView);
                setTitle(getString(R.string.Traceability));
                // The lot-number field is looked up by the R.id.edit_botox_delution id inside
                // traceability_layout; BotoxDilutionSection looks up the same id in its own
                // layout.
                txtLotNumber = (EditText) itemView.findViewById(R.id.edit_botox_delution);
                txtExpirationDate = (EditText) itemView.findViewById(R.id.expiration_date);
                txtSerial = (EditText) itemView.findViewById(R.id.serial_ref);

                // The fields are disabled once, when the holder is created, so a read-only switch
                // that changes later is not reflected in existing holders.
                if (isReadOnly()) {
                    txtLotNumber.setEnabled(false);
                    txtExpirationDate.setEnabled(false);
                    txtSerial.setEnabled(false);
                }
            }

            /**
             * Each field is filled through updateEditText, so its watcher stays detached until the
             * new text is in place.
             */
            void bind(ARJProduct product) {
                updateEditText(txtLotNumber, product.getTraceabilityLotNumber(), lotNumberWatcher);
                updateEditText(txtExpirationDate, product.getTraceabilityExpDate(), expirationDateWatcher);
                updateEditText(txtSerial, product.getTraceabilityOther(), serialWatcher);
            }
        }
    }

    /**
     * A single-field form in the header view for the dilution value. createSections adds it only
     * for Botox products outside preview mode.
     */
    class BotoxDilutionSection extends SectionHeaderViewModel<RecyclerView.ViewHolder> {
        @Override public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup) {
            return new VH(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.botulinum_toxin_dilution_layout, viewGroup, false));
        }

        @Override public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder vh, int section) {
            ((VH) vh).bind();
        }

        class VH extends HeaderViewHolder {
            EditText editBotoxDilution;

            /**
             * Every text change while attached stores the dilution string in mProduct. The flag it
             * marks is in the excluded set, so the value is not carried over by
             * persistUpdatedProductFields.
             */
            TextWatcher watcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mProduct.setBotoxDilution(s.toString());
                    markFieldAsModified(FLAG_UPDATE_BOTOX_DILUTION_FIELD);
                }

                @Override public void afterTextChanged(Editable s) {

                }
            };
            /**
             * As in the other forms, read-only mode disables the input at creation time.
             */
            public VH(@NonNull View itemView) {
                super(itemView);
                editBotoxDilution = (EditText) itemView.findViewById(R.id.edit_botox_delution);
                if (isReadOnly()) {
                    editBotoxDilution.setEnabled(false);
                }
            }

            /**
             * Title and value are both set on every bind; the value is read from mProduct.
             */
            void bind() {
                setTitle(getString(R.string.butilinum_tocin_dilution));
                updateEditText(editBotoxDilution, mProduct.getBotoxDilution(), watcher);
            }
        }
    }

    /**
     * Rebinding an EditText without echoing the change back into the model. The watcher is
     * detached, the text set, then the watcher reattached. Without this, setText would fire the
     * watcher, rewrite mProduct and mark the field as modified on every bind. Removing before
     * adding also keeps a recycled holder at one copy of the watcher: binding the same field twice
     * still leaves a single listener.
     */
    private void updateEditText(EditText editText, String text, TextWatcher watcherToDisable) {
        editText.removeTextChangedListener(watcherToDisable);
        editText.setText(text);
        editText.addTextChangedListener(watcherToDisable);
    }

    /**
     * Purchase price, selling price, tax rate and, for Filler products, syringe quantity. Each is
     * parsed from its text field into a BigDecimal on mProduct.
     */
    private class ProductBillingSection extends SectionHeaderViewModel<ProductBillingSection.VH> {

        @Override public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup) {
            return new VH(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.billing_layout, viewGroup, false));
        }

        @Override public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder vh, int section) {
            ((VH) vh).bind(mProduct);
        }

        /**
         * Each watcher below parses the text with Utils.stringToDouble. Only a nonzero result is
         * stored and flagged. A field parsed as 0 leaves both mProduct and the modified-field set
         * unchanged, so this form cannot set any of these four values to zero.
         */
        class VH extends HeaderViewHolder {
            /**
             * Writes the syringe purchase price. Example: typing "12.5" parses to 12.5, which is
             * stored and marks the purchase-price field; typing "0" changes nothing.
             */
            TextWatcher purchasePriceWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    double value = Utils.stringToDouble(s.toString());
                    if (value != 0) {
                        mProduct.setSyringePurchasePrice(new BigDecimal(value));
                        markFieldAsModified(FLAG_UPDATE_PURCHASE_PRICE_FIELD);
                    }
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };
            /**
             * Writes the VAT/tax rate and marks the tax field, with the same nonzero rule.
             */
            TextWatcher vatWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    double value = Utils.stringToDouble(s.toString());
                    if (value != 0) {
                        mProduct.setVATRate(new BigDecimal(value));
                        markFieldAsModified(FLAG_UPDATE_TAX_FIELD);
                    }
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };
            /**
             * Writes the selling price per unit and marks the selling-price field, with the same
             * nonzero rule.
             */
            TextWatcher sellingPriceWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    double value = Utils.stringToDouble(s.toString());
                    if (value != 0) {
                        mProduct.setSellingPricePerUnit(new BigDecimal(value));
                        markFieldAsModified(FLAG_UPDATE_SELLING_PRICE_FIELD);
                    }
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };

            /**
             * Writes the syringe quantity and marks the quantity field. The field is shown only
             * for Filler products, but the watcher stays attached for every type.
             */
            TextWatcher syringeCapacityWatcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    double value = Utils.stringToDouble(s.toString());
                    if (value != 0) {
                        mProduct.setSyringeQuantity(new BigDecimal(value));
                        markFieldAsModified(FLAG_UPDATE_QUANTITY_FIELD);
                    }
                }

                @Override public void afterTextChanged(Editable editable) {

                }
            };

            EditText editPurchasePrice;
            EditText editSellingPrice;
            EditText editVat;
            EditText editSyringeCapacity;
            TextView txtPurchaseCurrencySymbol;
            TextView txtSellingCurrencySymbol;
            TextView txtVatLabel;
            View syringeCapacityContainer;

            /**
             * Currency symbols and the tax label are set once, at creation. Values are filled in
             * bind, because only they depend on the product.
             */
            public VH(@NonNull View itemView) {
                super(itemView);
                editPurchasePrice = (EditText) itemView.findViewById(R.id.edit_purchase_price);
                editSellingPrice = (EditText) itemView.findViewById(R.id.edit_selling_price);
                editSyringeCapacity = (EditText) itemView.findViewById(R.id.vial_volume);
                editVat = (EditText) itemView.findViewById(R.id.edit_vat);
                syringeCapacityContainer = itemView.findViewById(R.id.syiringe_capacity_container);
                txtPurchaseCurrencySymbol = (TextView) itemView.findViewById(R.id.txt_purchase_currency);
                txtSellingCurrencySymbol = (TextView) itemView.findViewById(R.id.txt_selling_currency);
                txtVatLabel = (TextView) itemView.findViewById(R.id.txt_vat_title);

                txtPurchaseCurrencySymbol.setText(FormatterUtils.currencySymbol());
                txtSellingCurrencySymbol.setText(FormatterUtils.currencySymbol());
                // ARJHelper.isNorthAmerica() chooses the label: "Tax" there, "VAT" elsewhere. The
                // stored value is the VAT rate either way.
                txtVatLabel.setText(ARJHelper.isNorthAmerica() ? getString(R.string.Tax) : getString(R.string.VAT));

                // All four inputs are disabled together in read-only mode, including the quantity
                // field even when it is hidden.
                if (isReadOnly()) {
                    editPurchasePrice.setEnabled(false);
                    editSellingPrice.setEnabled(false);
                    editSyringeCapacity.setEnabled(false);
                    editVat.setEnabled(false);
                }
            }

            /**
             * Reloads the billing fields from the product through updateEditText, so formatting
             * the stored values for display never marks them as edited.
             */
            void bind(ARJProduct product) {
                setTitle(getString(R.string.billing));
                // The quantity container is visible only for Filler products; other types hide it
                // with GONE, so it takes no space.
                syringeCapacityContainer.setVisibility(product.getType() == ARJProductType.ARJProductTypeFiller ? View.VISIBLE : View.GONE);
                updateEditText(editPurchasePrice, FormatterUtils.formatPrice(product.getSyringePurchasePrice()), purchasePriceWatcher);
                updateEditText(editSellingPrice, FormatterUtils.formatPrice(product.getSellingPricePerUnit()), sellingPriceWatcher);
                updateEditText(editSyringeCapacity, FormatterUtils.formatQuantity(product.getSyringeQuantity()), syringeCapacityWatcher);
                // The VAT rate is formatted with formatDiscount, the same formatter the app uses
                // for percentage-like values, rather than formatPrice.
                updateEditText(editVat, FormatterUtils.formatDiscount(product.getVATRate()), vatWatcher);
            }
        }
    }

    /**
     * A single toggle button, inflated as the section header, that adds the product to the
     * favorites or removes it.
     */
    class AddToFavoriteSection extends SectionHeaderViewModel<RecyclerView.ViewHolder> {
        @Override public RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup viewGroup) {
            return new VH(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.add_to_favorite_button_layout, viewGroup, false));
        }

        @Override public void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder vh, int section) {
            ((VH) vh).bind();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView btnAddToFavorite;
            public VH(@NonNull View itemView) {
                super(itemView);
                btnAddToFavorite = (TextView) itemView.findViewById(R.id.btn_add_favorite);
                // The toggle is decided by mProduct.isFavorite() at tap time: a favorite is
                // removed, any other product is added. The repository performs the change.
                btnAddToFavorite.setOnClickListener(view -> {
                    if (mProduct.isFavorite()) {
                        ProductRepository.getInstance().removeProductFromFavoriteList(mProduct);
                    } else {
                        ProductRepository.getInstance().addProductToFavoriteList(mProduct);
                    }
                    // The label is redrawn right after the repository call, so it shows whatever
                    // mProduct.isFavorite() reports once that call returns.
                    bind();
                });
            }

            /**
             * Picks the button text from the current favorite state. It runs on every header bind
             * and after each tap.
             */
            private void bind() {
                if (mProduct.isFavorite()) {
                    btnAddToFavorite.setText(getString(R.string.remove_from_favorites));
                } else {
                    btnAddToFavorite.setText(getString(R.string.add_to_favorites));
                }
            }
        }

    }

}
