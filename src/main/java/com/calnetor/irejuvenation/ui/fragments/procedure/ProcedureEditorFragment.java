/*
 * Drives the procedure editor screen. It loads a procedure through ProcedureEditModel, joins its
 * right, front and left face photos into one strip image for DrawViewNew, and lets the user place
 * injection points or threads with the chosen product and quantity. Events from the draw view's
 * selection and from the shared ProductCatalogViewModel set mCurrentProduct and
 * mCurrentProductQuantity. updateToolbarUI then rebuilds the bottom toolbar from those fields and
 * the draw view's current selection. On save, the annotated strip is rendered, split back into
 * three photos and stored with the procedure before the fragment is popped, while tutorial
 * tooltips follow signals from ProcedureEditorTooltipsViewModel.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetor.commonlib.DeviceUtils;
import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJPatient;
import com.calnetor.irejuvenation.datamodel.ARJPhotoFaceOrientation;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureGroupType;
import com.calnetor.irejuvenation.datamodel.ARJProcedureInvoice;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.drawview.ARJJab;
import com.calnetor.irejuvenation.drawview.DrawViewNew;
import com.calnetor.irejuvenation.drawview.Frame;
import com.calnetor.irejuvenation.drawview.redesign.MathUtils;
import com.calnetor.irejuvenation.drawview.redesign.view.procedureview.ProcedureEditTool;
import com.calnetor.irejuvenation.reposotory.FileManager;
import com.calnetor.irejuvenation.reposotory.InvoiceRepository;
import com.calnetor.irejuvenation.reposotory.ProcedureRepository;
import com.calnetor.irejuvenation.ui.MainActivity;
import com.calnetor.irejuvenation.ui.fragments.BaseFragment;
import com.calnetor.irejuvenation.ui.fragments.NavigationManager;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.options.OptionsDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.metadata.ProcedureMetadataDialog;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.ProductCatalogViewModel;
import com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog.ProductsCatalogFragment;
import com.calnetor.irejuvenation.ui.fragments.procedure.toolbar.JabOrientationPopup;
import com.calnetor.irejuvenation.ui.fragments.procedure.toolbar.QuantityProductPopover;
import com.calnetor.irejuvenation.ui.photoview.PhotoGalleryActivity;
import com.calnetor.irejuvenation.ui.takepicture.ImageTemplate;
import com.calnetor.irejuvenation.ui.takepicture.TakePictureActivity;
import com.calnetor.irejuvenation.ui.tooltips.SignalEmitter;
import com.calnetor.irejuvenation.ui.tooltips.ToolTip;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsCreator;
import com.calnetor.irejuvenation.ui.tooltips.ToolTipsHelper;
import com.calnetor.irejuvenation.ui.tooltips.TooltipsPool;
import com.calnetor.irejuvenation.ui.tooltips.viewmodels.ProcedureEditorTooltipsViewModel;
import com.calnetor.irejuvenation.utils.APPExecutors;
import com.calnetor.irejuvenation.utils.DASColorUtils;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.ImageProcessor;
import com.calnetor.irejuvenation.utils.Utils;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This fragment holds Image with DrawView
 * */
public class ProcedureEditorFragment extends BaseFragment implements ProcedureEditTool.JabFactory,
        DrawViewNew.OnShapeStateChangeListener, DrawViewNew.OnShapeViewSelectionListener {

    /**
     * Argument keys; newInstance writes both and onCreate reads them back.
     */
    public static final String EXTRA_PROCEDURE_ID = "procedure_id";
    public static final String EXTRA_FIRST_EDIT = "extra_first_edit";

    static final int REQUEST_CODE_SELECT_PRODUCT = 1001;
    /**
     * EDIT_PHOTO and OPTION_REQUEST_CODE are the two request codes matched in onActivityResult;
     * OPTION_REQUEST_CODE is the target code given to the options dialog.
     */
    private static final int EDIT_PHOTO = 235;
    private static final int OPTION_REQUEST_CODE = 888;

    /**
     * Draw surface that holds the joined face photo, sends selection callbacks to this fragment
     * and supplies the bitmap captured on save.
     */
    @BindView(R.id.drawView3)
    DrawViewNew mDrawView;

    @BindView(R.id.btn_editor_delete)
    View btnEditorDelete;

    @BindView(R.id.btn_editor_position)
    View btnEditorPosition;

    /**
     * mProductInfoText shows counts and totals and mProductTitleText shows the product name;
     * updateProductInfo and updateProductName fill them.
     */
    @BindView(R.id.txt_total_product)
    TextView mProductInfoText;

    @BindView(R.id.txt_current_product)
    TextView mProductTitleText;

    @BindView(R.id.img_product_color)
    ImageView mSelectProductImg;

    @BindView(R.id.txt_product_quantity)
    TextView mQuantityTitleText;

    @BindView(R.id.txt_quantity_subtitle)
    TextView mQuantitySubtitleText;

    @BindView(R.id.quantity_layout)
    View mQuantityLayout;

    @BindView(R.id.btn_product_more)
    Button btnEditorMore;

    @BindView(R.id.btn_product_less)
    Button btnEditorLess;

    @BindView(R.id.btn_rotate_jab)
    View btnEditorOrientation;

    /**
     * Anchor view for the signal 6 tooltip.
     */
    @BindView(R.id.tooltipDonePointer)
    View mTooltipDonePointer;

    /**
     * Set from EXTRA_FIRST_EDIT; only the signal 1 tutorial dialog depends on it, through
     * isFirstProcedureEdit.
     */
    private boolean firstEditFlag;

    /**
     * Fragment-scoped view model that owns the procedure; getProcedure reads its current value,
     * and several methods guard against that value being null.
     */
    ProcedureEditModel sharedModel;

    private String procedureId;

    /**
     * Activity-scoped, so the product catalog dialog and this fragment share one instance; its
     * added-product and removed-product events arrive in handleSelectProduct and
     * removeProductFromProcedure.
     */
    ProductCatalogViewModel productCatalogViewModel;

    /**
     * Product stamped onto each new jab by the jab factory methods; while it is null no jab is
     * created. The quantity below is what new non-laser jabs receive, and it is replaced whenever
     * a product or a jab selection changes.
     */
    ARJProduct mCurrentProduct;
    double mCurrentProductQuantity = 1;

    /**
     * Makes the zoom step in bindProcedure run only for the first image bound; later reloads skip
     * it.
     */
    private boolean zoomUpdatedFlag = false;

    /**
     * Pool of open tooltips; onSignalEmmit closes all of them before adding a new one.
     */
    private TooltipsPool tooltipsPool;
    private ProcedureEditorTooltipsViewModel tooltipsViewModel;


    /**
     * Only the procedure id goes into the bundle; ProcedureEditModel loads the procedure itself
     * from that id.
     */
    public static ProcedureEditorFragment newInstance(ARJProcedure procedure, boolean firstEdit) {
        Bundle b = new Bundle();
        b.putString(EXTRA_PROCEDURE_ID, procedure.getProcedureId());
        b.putBoolean(EXTRA_FIRST_EDIT,firstEdit);
        ProcedureEditorFragment fragment = new ProcedureEditorFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments procedureId stays null and firstEditFlag stays false, and that null id
        // is still passed to loadModel.
        if(this.getArguments()!=null){
            procedureId = this.getArguments().getString(EXTRA_PROCEDURE_ID);
            firstEditFlag = this.getArguments().getBoolean(EXTRA_FIRST_EDIT,false);
        }

        // Activity scope lets the catalog dialog, a separate fragment, publish to these observers;
        // using this fragment as lifecycle owner stops delivery once it is destroyed.
        productCatalogViewModel = ViewModelProviders.of(getActivity()).get(ProductCatalogViewModel.class);
        productCatalogViewModel.getAddedProductToProcedure().observe(this, this::handleSelectProduct);
        productCatalogViewModel.getRemovedProductFromProcedure().observe(this, this::removeProductFromProcedure);

        // The tooltip emitter is observed from onCreate, so its signals follow the fragment
        // lifecycle rather than the view's.
        initToolTips();
    }

    public boolean isFirstProcedureEdit(){
        return firstEditFlag;
    }

    private void initToolTips(){
        // TooltipsPool observes this lifecycle; the emitter routes each signal to onSignalEmmit
        // together with the listener that moves the tutorial to its next step.
        tooltipsPool = TooltipsPool.create();
        tooltipsPool.observe(this);
        tooltipsViewModel = ViewModelProviders.of(this).get(ProcedureEditorTooltipsViewModel.class);
        tooltipsViewModel.getMenuTooltipsEmitter().observe(this, this::onSignalEmmit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_procedure_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupUI runs before the model loads, so the draw view already has its jab factory and
        // selection listener when bindProcedure hands it the procedure.
        setupUI();
        // The observer uses the fragment, not the view lifecycle owner, as its owner;
        // unregisterObservers removes it explicitly in onDestroy.
        sharedModel = ViewModelProviders.of(this).get(ProcedureEditModel.class);
        sharedModel.loadModel(procedureId);
        registerObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
    }

    private void registerObservers(){
        sharedModel.getProcedureLiveData().observe(this, this::bindProcedure);
    }

    private void unregisterObservers(){
        sharedModel.getProcedureLiveData().removeObservers(this);
    }

    /**
     * Takes the product and quantity from the first selected jab only; updateToolbarUI then works
     * out whether the selection mixes products.
     */
    private void handleSelectJabs(List<ARJJab> jabs) {
        if (jabs != null) {
            ARJJab firstJab = jabs.get(0);
            handleSelectProduct(firstJab.getProduct(), firstJab.getProductQuantity());
        } else {
            updateToolbarUI();
        }
    }

    /**
     * Overload used for selections: it changes only the current product and quantity, without
     * touching the procedure's product list or the draw tool.
     */
    private void  handleSelectProduct(ARJProduct product, double quantity) {
        mCurrentProduct = product;
        mCurrentProductQuantity = quantity;
        updateToolbarUI();
    }

    /**
     * The procedure group is checked first: injections, skin enhancement and consultation get JAB
     * and threads get THREAD, whatever the product. The product type is consulted only for other
     * groups, and null is returned when neither lookup matches or the product is null.
     */
    DrawViewNew.Tool getToolForProduct(ARJProduct product) {
        switch (getProcedure().getProcedureType().procedureGroupType()) {
            case ARJProcedureGroupAesteticInjections:
            case ARJProcedureGroupSkinEnhancement:
            case ARJProcedureGroupConsultation:
                return DrawViewNew.Tool.JAB;
            case ARJProcedureGroupThreads:
                return DrawViewNew.Tool.THREAD;
        }

        if (product != null) {
            switch (product.getType()) {
                case ARJProductTypeFiller:
                case ARJProductTypeBotox:
                case ARJProductTypeLaser:
                case ARJProductTypeMeso:
                case ARJProductTypePRP:
                case ARJProductTypeFat:
                    return DrawViewNew.Tool.JAB;
                case ARJProductTypeThreads:
                    return DrawViewNew.Tool.THREAD;
            }
        }
        return null;
    }

    /**
     * Handles products added from the catalog and the last product restored in bindProcedure. The
     * color is settled against the procedure's products before this product is added, so the id
     * lookup in attributeColorToProduct reflects only earlier additions. The quantity then resets
     * to the product's default.
     */
    private void handleSelectProduct(ARJProduct product) {
        attributeColorToProduct(product);
        handleSelectProduct(product, product != null ? (double) product.getDefaultQuantity() : 0);
        getProcedure().addProductInProcedure(product);
        mDrawView.setCurrentTool(getToolForProduct(product));

        // Re-enables the menu tooltip emitter, which a tap on the signal 2 tooltip disables, and
        // restarts it so the tutorial moves on once a product is chosen.
        tooltipsViewModel.getMenuTooltipsEmitter().setEnabled(true);
        tooltipsViewModel.getMenuTooltipsEmitter().pauseAndResume();
    }


    /**
     * The draw view is reloaded so it redraws from the procedure after the removal.
     */
    private void removeProductFromProcedure(ARJProduct product) {
        getProcedure().removeProductFromProcedure(product);
        mDrawView.reloadProcedureView();
    }

    /**
     * A null product means the selected jabs mix products, so a generic multiple-products or
     * multiple-treatments line is shown. Fat products use a fixed English template naming the area
     * from getInfo. Lasers put their brand in the laboratory slot and other products their
     * laboratory's name, left blank when missing.
     */
    private void updateProductName(ARJProduct product) {
        String fullName = "";
        if (product == null) {
            if (getProcedure().getProcedureType().isTreatment()) {
                mProductTitleText.setText(getString(R.string.multiple_treatments_selected));
            } else {
                mProductTitleText.setText(getString(R.string.multiple_products_selected));
            }
            return;
        } else if (product.getType() == ARJProductType.ARJProductTypeFat) {
            fullName = "%product% from %from% area";
            fullName = fullName.replace("%product%", product.getName());
            fullName = fullName.replace("%from%", Utils.safeString(product.getInfo()));
        } else if (product.getType() == ARJProductType.ARJProductTypeLaser) {
            fullName = getString(R.string.product_by_laboratory);
            fullName = fullName.replace("%product%", product.getName());
            fullName = fullName.replace("%laboratory%", product.getBrand() != null ? product.getBrand() : "");
        } else {
            fullName = getString(R.string.product_by_laboratory);
            fullName = fullName.replace("%product%", product.getName());
            fullName = fullName.replace("%laboratory%",
                    product.getLaboratory() != null ? product.getLaboratory().getName() : "");
        }

        // The whole title is set in italic, then the product name is reset to normal. For the name
        // "Alpha" and info "chin", the text "Alpha from chin area" is italic from 0 to 20 and
        // normal from 0 to 5; indexOf finds the first occurrence of the name.
        SpannableStringBuilder spannableTitle = new SpannableStringBuilder(fullName);
        spannableTitle.setSpan(new StyleSpan(Typeface.ITALIC), 0, spannableTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startName = fullName.indexOf(product.getName());
        if (startName >= 0) {
            int endName = startName + product.getName().length();
            spannableTitle.setSpan(new StyleSpan(Typeface.NORMAL), startName, endName,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        mProductTitleText.setText(spannableTitle);
    }

    /**
     * Writes the summary line. With a product and a total, the edit group picks a singular or
     * plural template with selection or total wording, then fills in the count and the formatted
     * quantity. Without them, as for a mixed selection, only the selection count is shown. Returns
     * early while no procedure is loaded.
     */
    private void updateProductInfo(ARJProduct product, int jabsCount, BigDecimal totalQuantity, boolean isSelected) {
        if (getProcedure() == null) {
            return;
        }

        int accentColor = getContext().getResources().getColor(R.color.colorAccent);
        String textRepresentation = null;
        if (product != null && totalQuantity != null) {
            switch (getProcedure().getProcedureType().procedureEditGroup()) {
                // This switch keys on procedureEditGroup, whereas getToolForProduct keys on
                // procedureGroupType.
                case ARJProcedureGroupAesteticInjections:
                    if (jabsCount == 1) {
                        textRepresentation = isSelected ? getString(R.string.selection_1_injection_quantity_unit)
                                : getString(R.string.total_1_injection_quantity_unit);
                    } else {
                        textRepresentation = isSelected ? getString(R.string.selection_injections_injections_quantity_unit)
                                : getString(R.string.total_injections_injections_quantity_unit);
                        textRepresentation = textRepresentation.replace("%injections%", "" + jabsCount);
                    }
                    textRepresentation = textRepresentation.replace("%quantity_unit%",
                            FormatterUtils.formatQuantityWithMeasurement(totalQuantity.doubleValue(), product));

                    break;
                case ARJProcedureGroupThreads:
                    if (jabsCount == 1) {
                        textRepresentation = isSelected ? "Selection:@ 1 thread @ %quantity_unit%"
                                : "Total:@ 1 thread @ %quantity_unit%";
                    } else {
                        textRepresentation = isSelected ? "Selection:@ %injections% threads @ %quantity_unit%"
                                : "Total:@ %injections% threads @ %quantity_unit%";
                        textRepresentation = textRepresentation.replace("%injections%", "" + jabsCount);
                    }
                    // Thread totals are formatted without a product, unlike injection totals.
                    textRepresentation = textRepresentation.replace("%quantity_unit%",
                            FormatterUtils.formatQuantityWithMeasurement(totalQuantity.doubleValue(), null));

                    break;
                case ARJProcedureGroupSkinEnhancement:
                    // When treatmentInfo is empty, the dash is dropped before formatting, so only
                    // the prefix and the info remain.
                    String treatmentInfo = product.getTreatmentInfo();
                    if (jabsCount == 1) {

                        textRepresentation = isSelected ? "Selection:@ 1 treatment -@ %s"
                                : "Total:@ 1 treatment -@ %s";
                        if (TextUtils.isEmpty(treatmentInfo)) {
                            textRepresentation = textRepresentation.replace("-", "");
                        }
                        textRepresentation = String.format(textRepresentation, treatmentInfo);
                    } else {
                        // Several treatments show only the count, with no quantity.
                        textRepresentation = isSelected ? "Selection:@ %d treatments"
                                : "Total:@ %d treatments";
                        textRepresentation = String.format(textRepresentation, jabsCount);
                    }
                    break;
            }

            // The @ signs mark where accent color applies and are removed from the displayed text.
            // For "Selection:@ 1 thread @ 2 ml", the first @ at 10 is deleted and the second,
            // originally at 21, now sits at 20 and is deleted too. Accent spans then cover the
            // count and the quantity, while "Selection:" stays black.
            SpannableStringBuilder spanningText = new SpannableStringBuilder(textRepresentation);
            spanningText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, textRepresentation.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int startValueIndex = textRepresentation.indexOf("@");
            if (startValueIndex >= 0) {
                spanningText.delete(startValueIndex, startValueIndex + 1);
                // Computed on the original string, which still holds the first @, so subtracting
                // one gives the second marker's index in the shortened builder.
                int endValueIndex = textRepresentation.lastIndexOf("@") - 1;
                /*
                 * if there are only one @ then apply rest of string as colored
                 * */
                if (endValueIndex >= 0 && startValueIndex != endValueIndex) {
                    spanningText.delete(endValueIndex, endValueIndex + 1);
                    spanningText.setSpan(new ForegroundColorSpan(accentColor), endValueIndex, spanningText.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The first accent span therefore ends one character before the removed second
                    // marker.
                    endValueIndex = endValueIndex - 1;
                } else {
                    endValueIndex = spanningText.length();
                }
                if (endValueIndex >= 0 && startValueIndex < endValueIndex) {
                    spanningText.setSpan(new ForegroundColorSpan(accentColor), startValueIndex, endValueIndex,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            mProductInfoText.setText(spanningText);
        } else {
        // Fallback when the product or the total is null, such as a selection that mixes products:
        // only the selection count is shown, and one @ turns the rest of the line accented.
        // "Selection:@ 3 injections" shows "Selection: 3 injections" with " 3 injections"
        // accented.
        switch (getProcedure().getProcedureType().procedureEditGroup()) {
            case ARJProcedureGroupAesteticInjections:
                if (jabsCount == 1) {
                    textRepresentation = getString(R.string.selection_1_injection);
                } else {
                    textRepresentation = String.format("Selection:@ %d injections", jabsCount);
                }
                break;
            case ARJProcedureGroupThreads:
                if (jabsCount == 1) {
                    textRepresentation = getString(R.string.selection_1_thread);
                } else {
                    textRepresentation = String.format("Selection:@ %d threads", jabsCount);
                }
                break;
            case ARJProcedureGroupSkinEnhancement:
                if (jabsCount == 1) {
                    textRepresentation = getString(R.string.selection_1_treatment);
                } else {
                    textRepresentation = String.format("Selection:@ %d treatments", jabsCount);
                }
                break;
        }
        SpannableStringBuilder spanningText = new SpannableStringBuilder(textRepresentation);
        spanningText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanningText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startValueIndex = textRepresentation.indexOf("@");
        if (startValueIndex >= 0) {
            spanningText.delete(startValueIndex, startValueIndex + 1);
            spanningText.setSpan(new ForegroundColorSpan(accentColor), startValueIndex, spanningText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mProductInfoText.setText(spanningText);
        }
    }

    /**
     * Quantity editing is allowed for the whole aesthetic-injection group, and also for the three
     * procedure types in sAllowQuantityEditByProcedureType whatever their group; updateToolbarUI
     * hides the quantity controls for all others.
     */
    static final Set<ARJProcedureGroupType> sAllowQuantityEditByProcedureGroup;

    static {
      sAllowQuantityEditByProcedureGroup = new HashSet<>();
        sAllowQuantityEditByProcedureGroup.add(ARJProcedureGroupType.ARJProcedureGroupAesteticInjections);
    }

    static final Set<ARJProcedureType> sAllowQuantityEditByProcedureType;

    static {
        sAllowQuantityEditByProcedureType = new HashSet<>();
        sAllowQuantityEditByProcedureType.add(ARJProcedureType.ARJProcedureTypePeeling);
        sAllowQuantityEditByProcedureType.add(ARJProcedureType.ARJProcedureTypeRadioFrequency);
        sAllowQuantityEditByProcedureType.add(ARJProcedureType.ARJProcedureTypeMicroneedling);
    }


    private void updateToolbarUI() {
        if (getProcedure() == null) {
            return;
        }
        // The toolbar takes one of three states: jabs selected in the draw view, no current
        // product, or a current product with nothing selected. The shared part afterwards sets
        // enablement, alpha and visibility.
        boolean existJabs = false;
        boolean more = false;
        boolean less = false;
        // A chosen product alone enables the quantity controls; a mixed selection clears this
        // again below.
        if(mCurrentProduct != null){
            existJabs = true;
        }
        mQuantityTitleText.setTextColor(Color.BLACK);
        mQuantitySubtitleText.setTextColor(Color.BLACK);
        // show the all product jab;
        if (mDrawView.getSelectedJabs() != null && mDrawView.getSelectedJabs().size() > 0) {
            // The first jab's product is the reference; as soon as another selected jab has a
            // different product, both product and total become null and the summary switches to
            // its mixed form.
            ARJJab firstJab = mDrawView.getSelectedJabs().get(0);

            ARJProduct product = firstJab.getProduct();
            BigDecimal totalQuantity = BigDecimal.ZERO;
            // If the first selected jab has no product, the toolbar stays as it was, because the
            // method returns before the shared enablement code.
            if (product == null) {
                return;
            }
            for (ARJJab jab : mDrawView.getSelectedJabs()) {
                if (!product.equals(jab.getProduct())) {
                    product = null;
                    totalQuantity = null;
                    break;
                }
                // Each double is converted exactly, so the total is the exact sum of the stored
                // quantities before it is formatted.
                totalQuantity = totalQuantity.add(new BigDecimal(jab.getProductQuantity()));
            }
            updateProductName(product);
            updateProductInfo(product,
                    mDrawView.getSelectedJabs() != null ? mDrawView.getSelectedJabs().size() : 0,
                    totalQuantity, true);
            if (product == null) {
                mSelectProductImg.setColorFilter(Color.TRANSPARENT);
                mQuantityTitleText.setText("---");
                mQuantitySubtitleText.setText("---");
                existJabs = false;
            } else {
                mSelectProductImg.setColorFilter(product.getColor());
                // The quantity shown is the first jab's, even when other selected jabs of the same
                // product hold different amounts. The selection also becomes the current product
                // and quantity, so new jabs follow it.
                mQuantityTitleText.setText(FormatterUtils.formatProductQuantity(firstJab.getProductQuantity(),
                        mCurrentProduct, false));
                mQuantitySubtitleText.setText(product.getMeasurementAsHumanReadableString(true));
                mCurrentProduct = firstJab.getProduct();
                mCurrentProductQuantity = firstJab.getProductQuantity();

                // More and less stay usable only while the first jab's quantity is strictly inside
                // the product's maximum and minimum; at exactly the maximum, more is disabled.
                more = new BigDecimal(firstJab.getProductQuantity()).compareTo(
                        new BigDecimal(product.getMaxQuantity())) < 0;
                less = new BigDecimal(firstJab.getProductQuantity()).compareTo(
                        new BigDecimal(product.getMinQuantity())) > 0;
            }
            if (getProcedure().getProcedureType().isLaser()) {
                mSelectProductImg.setImageResource(R.drawable.editor_product_select_laser_background);
            } else {
                mSelectProductImg.setImageResource(R.drawable.editor_product_select_product_background);
            }
            btnEditorMore.setBackgroundResource(R.drawable.editor_product_more_jab_selected_selector);
            btnEditorLess.setBackgroundResource(R.drawable.editor_product_less_jab_selected_selector);
        } else if (mCurrentProduct == null) {
            // Nothing chosen yet, so the prompts depend on whether the procedure is laser,
            // treatment or product based. Both buttons are flagged as usable, but quantityEnabled
            // keeps them off because there is neither a current product nor a selection.
            if (getProcedure().getProcedureType().isLaser()) {
                mProductTitleText.setText(getString(R.string.tap_the_laser_button_to_select_one));
                mProductInfoText.setText(getString(R.string.no_laser_used_yet));
                mSelectProductImg.setImageResource(R.drawable.editor_product_start_laser_background);
            } else if (getProcedure().getProcedureType().isTreatment()) {
                mProductTitleText.setText(getString(R.string.tap_the_treatment_button_to_select_one));
                mProductInfoText.setText(getString(R.string.no_treatment_used_yet));
                mSelectProductImg.setImageResource(R.drawable.editor_product_start_product_background);
            } else {
                mProductTitleText.setText(getString(R.string.tap_the_product_button_to_select_one));
                mProductInfoText.setText(getString(R.string.no_product_injected_yet));
                mSelectProductImg.setImageResource(R.drawable.editor_product_start_product_background);
            }
            mSelectProductImg.setColorFilter(Color.TRANSPARENT);

            ARJProcedureType type = getProcedure().getProcedureType();
            // Radio frequency and peeling label the quantity as time, with no unit.
            if(type == ARJProcedureType.ARJProcedureTypeRadioFrequency || type == ARJProcedureType.ARJProcedureTypePeeling){
                mQuantityTitleText.setText(getString(R.string.time));
                mQuantitySubtitleText.setText("");
                more = true;
                less = true;
            }else{
                mQuantityTitleText.setText(getString(R.string.Quantity));
                mQuantitySubtitleText.setText(getString(R.string.unit));
                more = true;
                less = true;
            }

        } else {
            // With a current product and no selection, the summary counts every jab in the
            // procedure that uses that product; three jabs of 0.5 give a counter of 3 and a total
            // of 1.5.
            BigDecimal totalQuantity = BigDecimal.ZERO;
            int counter = 0;
            if (getProcedure().getJabs() != null) {
                for (ARJJab jab : getProcedure().getJabs()) {
                    if (!mCurrentProduct.equals(jab.getProduct())) {
                        continue;
                    }
                    counter++;
                    totalQuantity = totalQuantity.add(new BigDecimal(jab.getProductQuantity()));
                }
            }
            // The bounds are checked against the quantity new jabs will get, not against any
            // existing jab.
            more = new BigDecimal(mCurrentProductQuantity).compareTo(
                    new BigDecimal(mCurrentProduct.getMaxQuantity())) < 0;
            less = new BigDecimal(mCurrentProductQuantity).compareTo(
                    new BigDecimal(mCurrentProduct.getMinQuantity())) > 0;

            updateProductName(mCurrentProduct);
            updateProductInfo(mCurrentProduct, counter, totalQuantity, false);
            mQuantityTitleText.setText(FormatterUtils.formatProductQuantity(mCurrentProductQuantity,
                    mCurrentProduct, false));
            mQuantitySubtitleText.setText(mCurrentProduct.getMeasurementAsHumanReadableString(true));

            btnEditorMore.setBackgroundResource(R.drawable.editor_product_more_selector);
            btnEditorLess.setBackgroundResource(R.drawable.editor_product_less_selector);

            if (getProcedure().getProcedureType().isLaser()) {
                mSelectProductImg.setImageResource(R.drawable.editor_product_select_laser_background);
            } else {
                mSelectProductImg.setImageResource(R.drawable.editor_product_select_product_background);
            }
            mSelectProductImg.setColorFilter(mCurrentProduct.getColor());
        }

        // existJabs here means a current product is set; either that or a live selection makes the
        // quantity controls fully opaque, otherwise they drop to half alpha. Delete, position and
        // rotate need a selection.
        boolean isSelected = mDrawView.getSelectedJabs() != null && mDrawView.getSelectedJabs().size() > 0;

        boolean quantityEnabled = existJabs || isSelected;
        float alpha = quantityEnabled ? 1.0f : 0.5f;

        mQuantityTitleText.setAlpha(alpha);
        mQuantitySubtitleText.setAlpha(alpha);

        // The more and less buttons are reset to full alpha on every pass; the tablet branch below
        // may set them back to zero.
        btnEditorMore.setAlpha(1.0f);
        btnEditorLess.setAlpha(1.0f);
        btnEditorDelete.setAlpha(isSelected ? 1.0f : 0.5f);
        btnEditorPosition.setAlpha(isSelected ? 1.0f : 0.5f);

        btnEditorMore.setEnabled(quantityEnabled && more);
        mQuantityLayout.setEnabled(quantityEnabled && (more || less));
        btnEditorLess.setEnabled(quantityEnabled && less);

        btnEditorOrientation.setEnabled(isSelected);
        btnEditorPosition.setEnabled(isSelected);
        btnEditorDelete.setEnabled(isSelected);

        // The rotate button is hidden for thread procedures.
        btnEditorOrientation.setVisibility(
                getProcedure().getProcedureType().equals(ARJProcedureType.ARJProcedureTypeThreads)
                        ? View.GONE : View.VISIBLE);

        ARJProcedureGroupType group = getProcedure().getProcedureType().procedureGroupType();
        Set<ARJProcedureType> dontShow = new HashSet<>();
        dontShow.add(ARJProcedureType.ARJProcedureTypeRadioFrequency);
        dontShow.add(ARJProcedureType.ARJProcedureTypePeeling);

        boolean allowEditQuantity = sAllowQuantityEditByProcedureGroup.contains(group)
                || sAllowQuantityEditByProcedureType.contains(getProcedure().getProcedureType());

        // On tablets the quantity controls keep their space but become invisible and disabled. On
        // phones they are removed from the layout, and the orientation block moves to the right
        // edge with a horizontal bias of 1. Each extra view is looked up by id and changed only if
        // present.
        if (!allowEditQuantity) {
            if (DeviceUtils.isTablet(getContext())) {
             mQuantityTitleText.setAlpha(0f);
             mQuantitySubtitleText.setAlpha(0f);
             btnEditorMore.setAlpha(0f);
             btnEditorLess.setAlpha(0f);
             btnEditorMore.setEnabled(false);
             btnEditorLess.setEnabled(false);
             mQuantityLayout.setEnabled(false);
             View viewLeftSeparator = getView().findViewById(R.id.view_left_separator);
                 if (viewLeftSeparator != null) {
                     viewLeftSeparator.setAlpha(0f);
                 }
             } else {
                 mQuantityTitleText.setVisibility(View.GONE);
                 mQuantitySubtitleText.setVisibility(View.GONE);
                 btnEditorMore.setVisibility(View.GONE);
                 btnEditorLess.setVisibility(View.GONE);
                 View viewRightSeparator = getView().findViewById(R.id.view_right_separator);
                 if (viewRightSeparator != null) {
                     viewRightSeparator.setVisibility(View.GONE);
                 }
                 ConstraintLayout orientationLayout = getView().findViewById(R.id.cl_orientation_layout);
                 if (orientationLayout != null) {
                     ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) orientationLayout.getLayoutParams();
                     params.horizontalBias = 1.0f;
                     orientationLayout.setLayoutParams(params);
                 }
                 View cl_quantity_layout = getView().findViewById(R.id.cl_quantity_layout);
                 if (cl_quantity_layout != null) {
                     cl_quantity_layout.setVisibility(View.GONE);
                 }
                 View separator = getView().findViewById(R.id.separator);
                 if (separator != null) {
                     separator.setVisibility(View.GONE);
                 }

             }
     }
    }
    
    /**
     * invalidateOptionsMenu makes the activity rebuild its menu, which refreshes the menu items
     * after edits.
     */
    private void updateHistoryButtons() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Signals 1 and 3 show one-off alert dialogs whose dismissal advances the tutorial, and the
     * shown flags in tooltipsViewModel stop them repeating. The other signals anchor a tooltip to
     * a toolbar view; an unknown id returns without calling onNext.
     */
    private void onSignalEmmit(int signalId, SignalEmitter.OnNextListener onNextListener) {
        if (!ToolTipsHelper.canDisplayTutorials()) {
            return;
        }
        // 1: new procedure, 3: product chosen
        if (signalId == 1) {
            // Outside the first edit, the new-procedure dialog is skipped and the tutorial moves
            // straight on.
            if (!isFirstProcedureEdit()) {
                onNextListener.onNext();
                return;
            }
            // If the dialog was already shown, the method returns without calling onNext.
            if (tooltipsViewModel.isShowedNewProcedureDialog()) {
                return;
            }
            tooltipsViewModel.setShowedNewProcedureDialog(true);
            DialogUtils.showAlert(getContext(),
                    getString(R.string.new_procedure),
                    getString(R.string.you_can_now_fill_in_your_injection_report),
                    null,
                    getText(R.string.ok),
                    null)
                    .setOnDismissListener(dialog -> onNextListener.onNext());

            return;
        } else if (signalId == 3) {
            if (tooltipsViewModel.isShowedProductChosenDialog()) {
                return;
            }
            tooltipsViewModel.setShowedProductChosenDialog(true);
            DialogUtils.showAlert(getContext(),
                    getString(R.string.product_chosen),
                    getString(R.string.double_tap_on_the_screen_to_add_an_injection_to_draw_a_line_double_tap_hold_your_finger_on_the_scree),
                    null,
                    getText(R.string.ok),
                    null)
            .setOnDismissListener(dialog -> onNextListener.onNext());
            return;
        }
        int tooltipTextId = 0;
        View targetView = null;
        ToolTip tooltip = ToolTipsCreator.create();
        // Position 4 is the default here; the done-button tooltip switches to 8.
        tooltip.getProperties().position(4);
        // 2: choose product, 4: edit quantity, 5: rotate jabs, 6: press done
        if (signalId == 2) {
            tooltipTextId = R.string.tooltip_tap_here_to_choose_product;
            targetView = mSelectProductImg;
        }
        if (signalId == 4) {
            tooltipTextId = R.string.tooltip_tap_here_to_specify_quantities;
            targetView = mQuantityTitleText;
        }
        if (signalId == 5) {
            tooltipTextId = R.string.tooltip_tap_to_change_orientation_of_injection_spot;
            targetView = btnEditorOrientation;
        }
        if (signalId == 6) {
            tooltipTextId = R.string.tooltip_tap_to_finish_report;
            targetView = mTooltipDonePointer;
            tooltip.getProperties().position(8);
        }
        if(targetView == null) {
            return;
        }
        // Tapping the tooltip advances the tutorial; for signal 2 the emitter is disabled first,
        // and handleSelectProduct enables it again once a product is picked. Hiding a tooltip
        // removes it from the pool.
        tooltip.setId(tooltipTextId)
                .onClick(t -> {
                    if (signalId == 2) {
                        tooltipsViewModel.getMenuTooltipsEmitter().setEnabled(false);
                    }
                    onNextListener.onNext();
                })
                .onHide(t -> tooltipsPool.remove(tooltip))
                .getProperties().clickToHide(true)
                .text(getString(tooltipTextId));

        // Closing the others first leaves at most one tutorial tooltip open at a time.
        tooltipsPool.closeAll();
        tooltipsPool.add(tooltip);
        ToolTipsHelper.show(tooltip, targetView);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void setupUI() {
        // setHasOptionsMenu makes onCreateOptionsMenu run. The activity is cast to MainActivity
        // for its screen manager, so this fragment depends on that host.
        setHasOptionsMenu(true);
        /* set title and subtitle */
        ((MainActivity) getActivity()).getScreenManager().setTitle(getString(R.string.Done));
        ((MainActivity) getActivity()).getScreenManager().setSubTitle("");

        // Registers this fragment as the draw view's jab factory and selection listener.
        mDrawView.setJabFactory(this);
        mDrawView.setShapeViewSelectionListener(this);
    }

    ARJProcedure getProcedure() {
        // Returns whatever the model holds now, which can be null before loading finishes.
        return sharedModel.getProcedureNow();
    }

    void bindProcedure(ARJProcedure procedure){
        // Bitmap loading and joining run on the background executor, and every view change is
        // posted back to the main handler. Both the LiveData observer and reloadProcedure call
        // this method.
        if (procedure == null) {
            return;
        }
        // isReadOnly reads the model's current procedure rather than this argument.
        mDrawView.setEnabled(!isReadOnly());
        procedure.isFemaly();
        procedure.getMaskType();
        showProgress();

        APPExecutors.mBackgroundExecutor.execute(() -> {

            // Each side prefers the photo file on disk and falls back to the bitmap the procedure
            // holds when no file exists at that path.
            BitmapResource photoRightFace = FileManager.isFileExistsAtPath(procedure.getRightFacePhotoPath(false))
                    ? BitmapResource.fromPath(procedure.getRightFacePhotoPath(false))
                    : BitmapResource.fromBitmap(procedure.getRightFacePhoto(false));

            BitmapResource photoFrontFace = FileManager.isFileExistsAtPath(procedure.getFrontFacePhotoPath(false))
                    ? BitmapResource.fromPath(procedure.getFrontFacePhotoPath(false))
                    : BitmapResource.fromBitmap(procedure.getFrontFacePhoto(false));

            BitmapResource photoLeftFace = FileManager.isFileExistsAtPath(procedure.getLeftFacePhotoPath(false))
                    ? BitmapResource.fromPath(procedure.getLeftFacePhotoPath(false))
                    : BitmapResource.fromBitmap(procedure.getLeftFacePhoto(false));

            // The sides are joined in right, front, left order into the strip the draw view shows;
            // the save path splits that strip back into thirds.
            Bitmap joinedBitmaps = ImageProcessor.joinImages(getContext(), photoRightFace, photoFrontFace, photoLeftFace);

            APPExecutors.mainHandler.post(() -> {
                dismissProgress();

                // The result is dropped unless the fragment is still resumed, but the progress
                // indicator is dismissed either way.
                if (!isResumed()) {
                    return;
                }
                mDrawView.setImage(ImageSource.bitmap(joinedBitmaps));
                // Zooms in once when the fitted scale is small: a scale of 0.6 becomes 0.9, while
                // 0.8 or more is left alone. The step is posted, so the scale is read on a later
                // main-thread pass rather than right after setImage.
                if (!zoomUpdatedFlag) {
                    mDrawView.post(() -> {
                        if (mDrawView != null) {
                            float scale = mDrawView.getScale();
                            if (scale < 0.8) {
                                mDrawView.setScaleAndCenter(scale * 1.5f, mDrawView.getCenter());
                            }
                        }
                    });
                    zoomUpdatedFlag = true;
                }

                ARJPatient procedurePatient = procedure.getPatient();
                CharSequence fullName = (procedurePatient != null ? procedurePatient.getFullName() : "Can't load patient")
                        + " - " + procedure.getName();

                // Read-only procedures get a red suffix built as HTML; the name is HTML-encoded
                // first, so characters in patient or procedure names are not read as markup.
                if (procedure.isReadonly()) {
                    String format = "%s <font color='#FF0000'>%s</font>";
                    String redP = String.format(format, TextUtils.htmlEncode(fullName.toString()),
                            getString(R.string.readonly));
                    fullName = Html.fromHtml(redP);
                }

                NavigationManager navigationManager = ((MainActivity) getActivity()).getScreenManager();

                // A layout with its own subtitle view gets the name there and the activity
                // subtitle is cleared; otherwise the activity subtitle shows it.
                View subTitleTextView = getView().findViewById(R.id.subTitleTextView);
                if (subTitleTextView != null) {
                    ((TextView) subTitleTextView).setText(fullName);
                    navigationManager.setSubTitle("");
                } else {
                navigationManager.setSubTitle(fullName);
                }
                mDrawView.setProcedure(procedure);

                // The last product in the procedure's list becomes the current one through
                // handleSelectProduct, which also recolors it, adds it to the procedure and picks
                // the draw tool.
                List<ARJProduct> products = getProcedure().getProducts();
                if(products != null && products.size() > 0){
                    ARJProduct product = products.get(products.size() - 1);
                    handleSelectProduct(product);
                }

                updateToolbarUI();
            });
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    boolean isReadOnly() {
        // Returns false while no procedure is loaded, so editing actions are not blocked then.
        return getProcedure() != null && getProcedure().isReadonly();
    }

    private void handleMoreImagesClick() {
        startActivity(PhotoGalleryActivity.createStartIntent(getActivity(), procedureId,
                PhotoGalleryActivity.PhotoGalleryPreviewSubject.PROCEDURE));
    }

    private void showHowUseDialog() {
        new HowUseAssistantDialog().show(getFragmentManager(), "HowUseAssistantDialog");
    }

    private void showOptionsDialog() {
        // The dialog reports back through onActivityResult with OPTION_REQUEST_CODE and a
        // chosen_option extra.
        OptionsDialog fragment = OptionsDialog.newInstance(getProcedure().getMaskType());
        fragment.setTargetFragment(this, OPTION_REQUEST_CODE);
        fragment.show(getFragmentManager(), "options_dialog");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back and the title both save and close, consuming the event; the other items fall
        // through to super after being handled.
        switch (item.getItemId()) {
            case R.id.action_bar_title:
            case android.R.id.home:
                saveProcedureAndClose();
                return true;
            case R.id.menu_edit_procedure_undo: {
                handleOnUndoClick();
                break;
            }
            case R.id.menu_edit_procedure_redo: {
                handleOnRedoClick();
                break;
            }
            case R.id.menu_edit_consultation: {
                showOptionsDialog();
                break;
            }
            case R.id.menu_edit_consultation_images: {
                handleMoreImagesClick();
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    boolean validateForm() {
        // validateProcedure returns 0 when the procedure is valid; 1 shows the incomplete-thread
        // error, and any other nonzero value blocks the save without a message.
        int result = getProcedure().validateProcedure();
        if (result == 1) {
            DialogUtils.showError(getContext(), getString(R.string.error_incomplete_thread_procedure));
        }

        return result == 0;
    }

    private void saveProcedureAndClose() {
        // setRetainInstance(true) keeps this instance across configuration changes while the
        // asynchronous save runs. Read-only procedures close without validation or saving.
        setRetainInstance(true);
        /* close without saving if is readonly*/
        if (isReadOnly()) {
            popFragment();
            return;
        }

        if (validateForm()) {
            handleOnSaveButtonClick(this::popFragment);
        }
    }

    /**
     * Minimum gap between save taps; lastSaveButtonClick starts at -1, so the first tap always
     * passes.
     */
    static final long SAVE_TIME_THRESHOLD_MILLS = 800;
    long lastSaveButtonClick = -1;

    private void handleOnSaveButtonClick(Runnable completion){
        long timeStamp = System.currentTimeMillis();
        // Taps at 1000 ms and 1500 ms are 500 ms apart, under 800, so the second returns. A tap at
        // 1900 ms is accepted, because lastSaveButtonClick is still 1000.
        if (timeStamp - lastSaveButtonClick < SAVE_TIME_THRESHOLD_MILLS) {
            return;
        }
        lastSaveButtonClick = timeStamp;

        // A tutorial still running is marked finished, and a live flag asks for the finished
        // dialog.
        boolean isTutorialVisible = ToolTipsHelper.isTutorialStated() && !ToolTipsHelper.isTutorialFinished();
        if(isTutorialVisible){
            ToolTipsHelper.finishTutorial();
            ToolTipsHelper.tutorialFinishedDialogNeededLive.setValue(true);
        }

        // For a procedure with no products, the completion runs at once and none of the storing
        // steps below happen.
        if (Utils.isEmpty(getProcedure().getProducts())) {
            if (completion != null) {
                completion.run();
            }
            return;
        }
        showProgress(getString(R.string.saving));
        // Called before the invoice and photo steps, which read the procedure afterwards.
        getProcedure().ensureProcedureEditionFinished();
        if (getProcedure().hasInvoice()) {
            ARJProcedureInvoice invoice = getProcedure().getInvoice();
            // A printed invoice keeps its totals; only an unprinted invoice is recalculated and
            // stored.
            boolean shouldUpdateInvoice = invoice != null && !invoice.isWasPrinted();
            if (shouldUpdateInvoice) {
                invoice.calculateTotals();
                InvoiceRepository.getInstance().saveOrUpdate(invoice);
            }
        }

        View contentRoot = getView();
        // The draw view's current image is painted as the holder's background, so the screen keeps
        // showing it while the draw view is moved away for capture. setBackground needs API 16,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            mDrawView.buildDrawingCache();
            Bitmap bitmap = mDrawView.getBitmap();
            View viewById = getView().findViewById(R.id.drawViewHolder);
            viewById.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
        // The draw view is re-hosted in a ScrollView with wrap-content params so it can measure to
        // its content height instead of the screen's. setX by the root width places it off-screen.
        ViewGroup parent = (ViewGroup) mDrawView.getParent();
        parent.removeView(mDrawView);

        ScrollView scrollViewHolder = new ScrollView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollViewHolder.addView(mDrawView, layoutParams);
        scrollViewHolder.setX(contentRoot.getWidth());
        parent.addView(scrollViewHolder);
        ARJProcedure procedure = getProcedure();

        // Posted, so the capture runs on a later main-thread pass after the re-hosted view has
        // been added.
        scrollViewHolder.post(() -> {
            Bitmap fullBitmap = mDrawView.getBitmap();
            APPExecutors.mBackgroundExecutor.execute(() ->{
                // Integer division: a strip 3001 pixels wide gives thirds 1000 pixels wide.
                int width = fullBitmap.getWidth() / 3;
                int height = fullBitmap.getHeight();
                Bitmap parts[] = ImageProcessor.divideBitmap(fullBitmap, width, height);
                // divideBitmap cuts from the right edge of the strip (right, front, left from its
                // left edge), so the thirds come as left, front and right.
                ProcedureRepository.getInstance().savePhoto(procedure,
                        BitmapResource.fromBitmap(parts[0]),
                        ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft, true);
                ProcedureRepository.getInstance().savePhoto(procedure,
                        BitmapResource.fromBitmap(parts[1]),
                        ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront, true);
                ProcedureRepository.getInstance().savePhoto(procedure,
                        BitmapResource.fromBitmap(parts[2]),
                        ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight, true);
                // The procedure record is saved and the completion run on the main thread, only
                // after all three photos are stored.
                APPExecutors.mainHandler.post(()->{
                    ProcedureRepository.getInstance().save(procedure);
                    dismissProgress();
                    if (completion != null) {
                        completion.run();
                    }
                });
            });
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_procedure_fragment, menu);
    }

    private void handleOnUndoClick() {
        // Undo and redo are ignored for read-only procedures and refresh the menu afterwards.
        if (isReadOnly()) return;
        mDrawView.performUndoEdit();
        updateHistoryButtons();
    }

    private void handleOnRedoClick() {
        if (isReadOnly()) return;
        mDrawView.performRedoEdit();
        updateHistoryButtons();
    }

    private void handleDeleteClick() {
        // Deletion is ignored for read-only procedures; the draw view removes whatever shapes are
        // selected.
        if (isReadOnly()) return;
        mDrawView.performDeleteSelectedShapes();
    }

    private void setNewQuantity(double newQuantity) {
        if (isReadOnly()) return;

        if (mCurrentProduct == null) {
            return;
        }

        // Rounded to three decimals with half-even rounding before the range check, so 1.2344
        // becomes 1.234.
        newQuantity = new BigDecimal(newQuantity).setScale(3, BigDecimal.ROUND_HALF_EVEN).doubleValue();
        double maxValue = getProductMaxValue(mCurrentProduct);
        double minValue = getProductMinValue(mCurrentProduct);
        // The bounds from the two methods below make the range 0 to Double.MAX_VALUE, so a
        // negative result is rejected silently, for example 0.0 minus a step of 0.5.
        if (newQuantity > maxValue || newQuantity < minValue) {
            return;
        }
        mCurrentProductQuantity = newQuantity;
        // Without a selection, only the quantity for future jabs changes; with one, every selected
        // jab gets the new quantity.
        List<ARJJab> selection = mDrawView.getSelectedJabs();
        if (selection != null && selection.size() > 0) {

            for (ARJJab jab : selection) {
                jab.setProductQuantity(newQuantity);
            }
            mDrawView.invalidate();
        }
        updateToolbarUI();
    }

    public double getProductMaxValue(ARJProduct product) {
        return Double.MAX_VALUE;
    }

    public double getProductMinValue(ARJProduct product) {
        return 0;
    }

    private void handleIncrementValue(double value) {
        if (isReadOnly()) return;
        // Adds the signed step in BigDecimal; nothing happens without a current product.
        BigDecimal res = BigDecimal.ZERO;

        if (mCurrentProduct != null) {
            res = new BigDecimal(mCurrentProductQuantity);
            res = res.add(new BigDecimal(value));
            setNewQuantity(res.doubleValue());
        }
    }

    @OnClick(R.id.btn_product_more)
    void onMoreButtonClick(View sender) {
        if (isReadOnly()) return;
        if (mCurrentProduct != null) {
            // More and less step by the product's quantity step; setNewQuantity rejects any step
            // that leaves the range.
            handleIncrementValue(mCurrentProduct.getQuantityStep());
        }
    }

    @OnClick(R.id.btn_product_less)
    void onLessButtonClick(View sender) {
        if (isReadOnly()) return;
        if (mCurrentProduct != null) {
            handleIncrementValue(-mCurrentProduct.getQuantityStep());
        }
    }

    private void handlePositionClick() {
    }

    private void handleRotate() {
        if (isReadOnly()) return;
        // The popup opens with the first selected jab's orientation, converted from radians to
        // degrees. Its tint is the selected products' shared color, or primaryDark when they
        // differ, and the chosen angle rotates all selected items.
        int currentColor = getResources().getColor(R.color.colorPrimaryDark);
        float orientation = 0f;
        List<ARJJab> jabs = mDrawView.getSelectedJabs();
        if (jabs != null && jabs.size() > 0) {
            orientation = jabs.get(0).getLabelOrientation();
            // use the common product color, or the default one when the colors differ
            int commonColor = currentColor;
            boolean sameColor = true;
            for (ARJJab jab : jabs) {
                int color = jab.getProduct().getColor();
                // A commonColor still equal to the default means no jab color has been taken yet,
                // so the first jab's color is adopted; any later mismatch falls back to the
                // default.
                if (commonColor == currentColor) {
                    commonColor = color;
                } else if (commonColor != color) {
                    sameColor = false;
                    break;
                }
            }
            if (sameColor) {
                currentColor = commonColor;
            }
        }

        JabOrientationPopup popup = new JabOrientationPopup(getContext(), currentColor, angle -> mDrawView.rotateSelectedItems(angle));
        popup.setOrientationAngle(MathUtils.radiansToDegrees(orientation));
        popup.showAtLocation(getView().findViewById(R.id.btn_rotate_jab));
    }

    @OnClick({R.id.txt_current_product, R.id.txt_total_product, R.id.img_product_color, R.id.img_product_change})
    void onSelectProductClick(View sender) {
        // Clearing the selection first means that, when the catalog returns a product through
        // productCatalogViewModel, updateToolbarUI shows it as the current product rather than as
        // a selection.
        mDrawView.clearSelections();
        NavigationDialog fragment = ProductsCatalogFragment.newInstanceForDialog(this, getProcedure());
        fragment.show(getFragmentManager(), "ProductsDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == OPTION_REQUEST_CODE) {
            /*we shout open on of this dialogs only if not readonly*/
            int selectedOption = data.getIntExtra("chosen_option", -1);
            // Options 1 to 3 reopen the camera for the front, right or left photo with that side's
            // body template and mask, and are refused when read-only. 0 shows help and 4 opens the
            // metadata dialog.
            ARJProcedure procedure = getProcedure();
            switch (selectedOption) {
                case 0:
                    showHowUseDialog();
                    break;
                case 1:
                    if (isReadOnly()) {
                        return;
                    }
                    startActivityForResult(TakePictureActivity.createIntentForEditFacePhoto(getActivity(),
                            ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront,
                            procedure.getPatientId(),
                            procedure.getFacePhotoUri(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationFront),
                            procedure.getBodyFront(),
                            procedure.getMaskType()), EDIT_PHOTO);
                    break;
                case 2:
                    if (isReadOnly()) {
                        return;
                    }
                    startActivityForResult(TakePictureActivity.createIntentForEditFacePhoto(getActivity(),
                            ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight,
                            procedure.getPatientId(),
                            procedure.getFacePhotoUri(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationRight),
                            procedure.getBodyRight(),
                            procedure.getMaskType()), EDIT_PHOTO);
                    break;
                case 3:
                    if (isReadOnly()) {
                        return;
                    }
                    startActivityForResult(TakePictureActivity.createIntentForEditFacePhoto(getActivity(),
                            ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft,
                            procedure.getPatientId(),
                            procedure.getFacePhotoUri(ARJPhotoFaceOrientation.ARJPhotoFaceOrientationLeft),
                            procedure.getBodyLeft(),
                            getProcedure().getMaskType()), EDIT_PHOTO);
                    break;
                case 4:
                    ProcedureMetadataDialog.newInstanceForEditProcedure(getProcedure()).show(getFragmentManager(), "ProcedureMetadataDialog");
                    break;
            }
        } else if (requestCode == EDIT_PHOTO) {
            if (isReadOnly()) return;
            // The returned orientation selects which side's photo and body type are replaced; a
            // missing uri clears that side's photo, and the body type changes only when the
            // template carries one.
            ARJPhotoFaceOrientation orientation = (ARJPhotoFaceOrientation) data.getSerializableExtra("orientation");

            ImageTemplate template = (ImageTemplate) data.getParcelableExtra("image_uri");
            Uri uri = null;
            if(template != null){
                uri = template.getImageUri();
            }
            switch (orientation){
                case ARJPhotoFaceOrientationFront:{
                    getProcedure().setFrontFacePhoto(uri != null ? BitmapResource.fromUri(uri) : null);
                    if(template != null && template.hasMaskBodyType()){
                        getProcedure().setBodyFront(template.getMaskBodyType());
                    }
                }break;
                case ARJPhotoFaceOrientationLeft:{
                    getProcedure().setLeftFacePhoto(uri != null ? BitmapResource.fromUri(uri) : null);
                    if(template != null && template.hasMaskBodyType()){
                        getProcedure().setBodyLeft(template.getMaskBodyType());
                    }
                }break;
                case ARJPhotoFaceOrientationRight:{
                    getProcedure().setRightFacePhoto(uri != null ? BitmapResource.fromUri(uri) : null);
                    if(template != null && template.hasMaskBodyType()){
                        getProcedure().setBodyRight(template.getMaskBodyType());
                    }
                }break;
            }

            // The stored photo is the new image, or, without a uri, the procedure's default bitmap
            // for the template's body type. The procedure is then rebound, so the strip is
            // rebuilt.
            BitmapResource resource = null;
            if(uri != null){
                resource = BitmapResource.fromUri(uri);
            }else{
                resource = BitmapResource.fromBitmap(getProcedure().getDefaultBitmapByMaskBodyType(template.getMaskBodyType()));
            }

            ProcedureRepository.getInstance().savePhoto(getProcedure(), resource, orientation, false);
            reloadProcedure();
        }
    }

    public void reloadProcedure() {
        // Rebinds from the LiveData's current value, which reruns the photo join and the toolbar
        // update; bindProcedure returns when that value is null.
        bindProcedure(sharedModel.getProcedureLiveData().getValue());
    }

    @OnClick(R.id.quantity_layout)
    void showQuantityPopover(View sender) {
        // The popover gets the current quantity and the same bounds setNewQuantity checks, and its
        // result goes through setNewQuantity.
        if (isReadOnly()) return;
        ARJProduct product = mCurrentProduct;
        QuantityProductPopover.createInstanceForQuantityInput(getContext(), mCurrentProductQuantity, product,
                getProductMaxValue(product), getProductMinValue(product), (oldValue, newValue) -> {
                    setNewQuantity(newValue);
                }).showAtLocation(sender);
    }

    @OnClick({R.id.btn_editor_delete, R.id.btn_editor_position, R.id.btn_rotate_jab})
    void onClick(View sender) {
        switch (sender.getId()) {
            case R.id.btn_editor_delete:
                handleDeleteClick();
                break;
            case R.id.btn_editor_position:
                handlePositionClick();
                break;
            case R.id.btn_rotate_jab:
                handleRotate();
                break;
        }

    }

    private void setToolbarEnabled(boolean enabled) {
        // Toggles the selection-only buttons and swaps the more and less backgrounds between their
        // selected and plain variants. The selection callbacks call it after handleSelectJabs or
        // updateToolbarUI, so it sets those buttons last.
        btnEditorDelete.setEnabled(enabled);
        btnEditorPosition.setEnabled(enabled);
        btnEditorOrientation.setEnabled(enabled);
        btnEditorMore.setBackgroundResource(enabled ? R.drawable.editor_product_more_jab_selected_selector : R.drawable.editor_product_more_selector);
        btnEditorLess.setBackgroundResource(enabled ? R.drawable.editor_product_less_jab_selected_selector : R.drawable.editor_product_less_selector);
    }

    /**
     * Jab factory methods
     */
    @Override
    public ARJJab createJabByPosition(float x, float y) {
        // Without a chosen product, no jab is produced. Laser jabs get a quantity of 1 through
        // setQuantity instead of the current product quantity.
        if (mCurrentProduct == null) {
            return null;
        }

        ARJJab jab = new ARJJab();
        jab.setX(x);
        jab.setY(y);

        jab.setProduct(mCurrentProduct);
        if (getProcedure().getProcedureType().isLaser()) {
            jab.setQuantity(1);
        } else {
            jab.setProductQuantity(mCurrentProductQuantity);
        }
        // The menu is refreshed after each jab is created.
        updateHistoryButtons();
        return jab;
    }

    @Override
    public ARJJab createThreadJabByPosition(float x, float y) {
        if (mCurrentProduct == null) {
            return null;
        }

        // Thread jabs use the true constructor flag and an empty frame at the origin, and always
        // get a quantity of 1.
        ARJJab jab = new ARJJab(true);
        jab.setX(x);
        jab.setY(y);

        jab.setPathFrame(new Frame(0, 0, 0, 0));
        jab.setProduct(mCurrentProduct);
        jab.setQuantity(1);

        updateHistoryButtons();
        return jab;
    }

    public void attributeColorToProduct(ARJProduct product) {
        // Gives a product its display color. A product already in the procedure, matched by id,
        // takes that entry's color. Otherwise a count of the other products that share its type or
        // are filler, laser or meso picks a slot in a palette.
        ARJProduct existingProduct = getProcedure().getProductById(product.getProductId());

        if (existingProduct != null) {
            if (existingProduct.getColor() != product.getColor()) {
                product.setColor(existingProduct.getColor());
            }
            return;
        } else {

            // Adding a botox product to a procedure holding one botox and one filler gives counter
            // 2, so case 2 of the three-color botox palette. A filler added to the same two counts
            // only the existing filler, giving counter 1 and case 1 of the six-color palette.
            int counter = 0;
            for (ARJProduct listProduct : getProcedure().getProducts()) {
                // Skips the product itself, matched by equals, if it is already listed.
                if (listProduct.equals(product)) {
                    continue;
                }

                if (listProduct.getType() == null || product.getType() == null) {
                    continue;
                }
                if (
                        listProduct.getType() == product.getType()
                                || listProduct.getType() == ARJProductType.ARJProductTypeFiller
                                || listProduct.getType() == ARJProductType.ARJProductTypeLaser
                                || listProduct.getType() == ARJProductType.ARJProductTypeMeso) {
                    counter += 1;
                }
            }

            // Products from this one named laboratory that are not custom keep the color they
            // already carry.
            if (product.getLaboratory() != null && product.getLaboratory().getName().equalsIgnoreCase("Genevrier") && !product.isCustom()) {
                // same color for the genevrier lab.
            } else {
                // Threads, PRP and any other type not listed fall to default and use the six-color
                // palette, like filler, meso and laser.
                switch (product.getType()) {
                    case ARJProductTypeFiller:
                    case ARJProductTypeMeso:
                    case ARJProductTypeLaser:
                    default: {
                        switch (counter % 6) {
                            case 5:
                                product.setColor(DASColorUtils.colorWithARGB(0, 170, 120));
                                break;
                            case 4:
                                product.setColor(DASColorUtils.colorWithARGB(0, 120, 205));
                                break;
                            case 3:
                                product.setColor(DASColorUtils.colorWithARGB(65, 250, 195));
                                break;
                            case 2:
                                product.setColor(DASColorUtils.colorWithARGB(120, 205, 255));
                                break;
                            case 1:
                                product.setColor(DASColorUtils.colorWithARGB(0, 215, 160));
                                break;
                            default: {
                                product.setColor(DASColorUtils.colorWithARGB(0, 150, 255));
                            }
                            break;
                        }

                    }
                    break;

                    case ARJProductTypeBotox: {
                        switch (counter % 3) {
                            case 2:
                                product.setColor(DASColorUtils.colorWithARGB(155, 30, 255));
                                break;
                            case 1:
                                product.setColor(DASColorUtils.colorWithARGB(195, 160, 255));
                                break;
                            default:
                                product.setColor(DASColorUtils.colorWithARGB(100, 0, 190));
                                break;
                        }
                    }
                    break;
                    case ARJProductTypeFat: {
                        switch (counter % 3) {
                            case 2:
                                product.setColor(DASColorUtils.colorWithARGB(235, 200, 0));
                                break;
                            case 1:
                                product.setColor(DASColorUtils.colorWithARGB(255, 220, 130));
                                break;
                            default:
                                product.setColor(DASColorUtils.colorWithARGB(210, 165, 0));
                                break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onShapeViewSelected(DrawViewNew drawView, List<ARJJab> selectedJabs) {
        // Selecting shapes loads the first jab's product into the toolbar, then setToolbarEnabled
        // applies the selection state.
        handleSelectJabs(selectedJabs);
        boolean isSelected = selectedJabs.size() > 0;
        setToolbarEnabled(isSelected);
    }

    @Override
    public void onLoseSelection(DrawViewNew drawView) {
        // Losing the selection returns the toolbar to the current-product view and disables the
        // selection-only buttons.
        updateToolbarUI();
        setToolbarEnabled(false);
    }

    @Override
    public void onJabsCountsChanged(DrawViewNew drawView, List<ARJJab> jabs) {
    }
}
