/*
 * Shows a sectioned, searchable list of products that a user can add to a procedure, remove from
 * it, or drop from favorites. The procedure comes from a ProductCatalogViewModel scoped to the
 * activity. That view model also carries results back: selected and removed products are posted to
 * its LiveData fields. Each emission of the repository's product LiveData runs the same path.
 * prepareProducts splits the products into lists, a SectionModel turns them into parallel headers
 * and sections, and a fresh ProductSectionAdapter binds rows through its VH holder. The left
 * button toggles edit mode, which makes the rows rebind with delete buttons instead of info
 * buttons.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.productcatalog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.sectionedrecyclerview.ItemCoord;
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.datamodel.ARJProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProcedureType;
import com.calnetor.irejuvenation.datamodel.ARJProduct;
import com.calnetor.irejuvenation.datamodel.ARJProductInProcedure;
import com.calnetor.irejuvenation.datamodel.ARJProductType;
import com.calnetor.irejuvenation.reposotory.ProductRepository;
import com.calnetor.irejuvenation.ui.customview.CustomSearchView;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationDialog;
import com.calnetor.irejuvenation.ui.fragments.navigation.NavigationStackFragment;
import com.calnetor.irejuvenation.utils.BroadcastSender;
import com.calnetor.irejuvenation.utils.DialogUtils;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProductsCatalogFragment extends NavigationStackFragment {

    /**
     * Rebuilt as new lists on every product emission by prepareProducts, so adapters built earlier
     * keep their own snapshot.
     */
    List<ARJProduct> procedureProducts = new ArrayList<>();
    List<ARJProduct> favoriteProducts = new ArrayList<>();
    List<ARJProduct> allProducts = new ArrayList<>();

    @BindView(R.id.product_search_view) CustomSearchView productSearchView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    ProductCatalogViewModel productCatalogViewModel;
    LiveData<List<ARJProduct>> productsLiveData;

    /**
     * Extra key for the product that delegateProductActionToTargetFragment hands back to the
     * target fragment.
     */
    public static final String RESULT_KEY_SELECTED_PRODUCT = "result_key_selected_product";
    /**
     * Values passed as the resultCode argument of onActivityResult in
     * delegateProductActionToTargetFragment.
     */
    public static final int ACTION_CODE_SELECT_PRODUCT = 1;
    public static final int ACTION_CODE_REMOVE_PRODUCT_FROM_PROCEDURE = 2;

    static final String EXTRA_PROCEDURE_TYPE = "extra_procedure_type";
    static final String EXTRA_PRODUCTS_IN_PROCEDURE = "extra_products_in_procedure";

    /**
     * Links between the procedure and its products, read from the view model. They drive the "used
     * in procedure" section, the row colors and the injection counts.
     */
    List<ARJProductInProcedure> mProductInProcedures;
    /**
     * Stays Standard until onViewCreated copies the type from the view model. It picks which
     * products the repository returns and how rows are worded.
     */
    ARJProcedureType mProcedureType = ARJProcedureType.ARJProcedureTypeStandard;
    boolean mEditMode = false;

    /**
     * The procedure must be stored in the activity-scoped view model before the dialog exists. The
     * fragment is created with null arguments, and onCreate and onViewCreated read everything from
     * that shared view model instead.
     */
    public static NavigationDialog newInstanceForDialog(Fragment parent, ARJProcedure procedure){

        ProductCatalogViewModel productCatalogViewModel = ViewModelProviders.of(parent.getActivity()).get(ProductCatalogViewModel.class);
        productCatalogViewModel.setProcedure(procedure);

        NavigationDialog dialog = NavigationDialog.createInstance(ProductsCatalogFragment.class, null);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public ProductsCatalogFragment() {
        // Required empty public constructor
    }

    /**
     * A missing procedure counts as editable; only a procedure that reports isReadonly blocks
     * edits.
     */
    private boolean isReadOnly(){
        return (productCatalogViewModel.procedure != null && productCatalogViewModel.procedure.isReadonly());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so this is the same instance that newInstanceForDialog filled
        // with the procedure.
        productCatalogViewModel = ViewModelProviders.of(getActivity()).get(ProductCatalogViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Button labels are reset on each resume. The read-only check then disables both buttons,
        // because Edit and Create must not act on a read-only procedure.
        setRightButtonText(getString(R.string.Create));
        setLeftButtonText(R.string.Edit);
        setTitle(getString(R.string.Products));

        if (isReadOnly()) {
            setEnabledLeftButton(false);
            setEnabledRightButton(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mProductInProcedures = productCatalogViewModel.getProductInProcedures();
        this.mProcedureType = productCatalogViewModel.getProcedureType();

        // Falls back to an empty list so prepareProducts and the row lookups can iterate without
        // null checks.
        if (this.mProductInProcedures == null) this.mProductInProcedures = new ArrayList<>();

        productSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                loadProductsByFilter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Navigation buttons are enabled only while the query is empty and the procedure
                // is editable. Create and Edit act on the full sectioned list, not on search
                // results.
                setEnabledNavigationButtons(s.isEmpty() && !isReadOnly());
                loadProductsByFilter(s);
                return true;
            }
        });

        // The first load runs only on a fresh view. It is skipped when isRestarted() reports true
        // or there is saved state.
        if (!isRestarted() && savedInstanceState == null) {
            loadProductsByFilter(null);
        }

        registerObservers();
    }

    private void registerObservers(){
        // The fragment itself is the lifecycle owner, not its view. That is why onDestroyView
        // removes the observer: otherwise a recreated view would register a second one.
        BroadcastSender.productUpdateLiveData.observe(this, this::updateProductInProcedureList);
    }

    private void unregisterObservers(){
        BroadcastSender.productUpdateLiveData.removeObservers(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObservers();
    }

    /**
     * Receives a product id from the broadcast LiveData and reloads that product from the
     * repository. The procedure can then replace its stale copy. A null id or a missing procedure
     * makes this a no-op.
     */
    private void updateProductInProcedureList(String productId) {
        if (productId == null) return;

        ARJProduct product = ProductRepository.getInstance().load(productId);
        ARJProcedure procedure = productCatalogViewModel.getProcedure();
        if (procedure == null) return;
        procedure.replaceProductInProcedure(product);
    }

    private void setEnabledNavigationButtons(boolean enabled) {
        setEnabledLeftButton(enabled);
        setEnabledRightButton(enabled);
    }

    /**
     * Only one repository query is observed at a time. Dropping the previous LiveData's observers
     * first stops results from an older query from rebuilding the list after a newer one. Each
     * emission replaces the adapter: an empty or null filter gives the three-part sectioned list,
     * and any other text gives a single flat section.
     */
    void loadProductsByFilter(String filter) {
        if (productsLiveData != null) productsLiveData.removeObservers(this);
        productsLiveData = ProductRepository.getInstance().getProductsForProcedureTypeWithFilter(mProcedureType, filter);

        productsLiveData.observe(this, products -> {
            prepareProducts(products, !TextUtils.isEmpty(filter));

            if (TextUtils.isEmpty(filter)) {
                setupProductsList();
            } else {
                setupSearchResultProducts();
            }
        });
    }

    /**
     * Relations are re-read from the view model because a removal may have changed them. Passing a
     * null filter always returns to the full sectioned list.
     */
    void reloadProductList() {
        mProductInProcedures = productCatalogViewModel.getProductInProcedures();
        loadProductsByFilter(null);
    }

    /**
     * With a filter, every result goes into allProducts unsplit. Without one, products already in
     * the procedure are pulled out first, and the rest are split by favorite flag. Example:
     * relations for A and B, products A, B, C (favorite) and D give procedure [A, B], favorites
     * [C], all [D].
     */
    private void prepareProducts(List<ARJProduct> products, boolean filtered) {
        procedureProducts = new ArrayList<>();
        favoriteProducts = new ArrayList<>();
        allProducts = new ArrayList<>();

        if (filtered) {
            allProducts = products;
        } else {
            for (ARJProductInProcedure relation : mProductInProcedures) {
                // Relations whose product is null are skipped, so the procedure section never
                // holds null rows.
                if (relation.getProduct() == null) continue;
                procedureProducts.add(relation.getProduct());
            }

            // split the remaining products into favorites and the rest
            for (ARJProduct product : products) {
                // Matching uses contains, which relies on ARJProduct.equals, so one product is
                // never shown in two sections.
                if (procedureProducts.contains(product)) continue;
                if (product.isFavorite()) favoriteProducts.add(product);
                else {
                    allProducts.add(product);
                }
            }
        }
    }

    /**
     * Search results have no procedure or favorites lists, so only the all-products header and
     * section are possible here.
     */
    private void setupSearchResultProducts() {
        ProductSectionAdapter adapter = new ProductSectionAdapter(new SectionModel(null, null, allProducts));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void setupProductsList() {
        ProductSectionAdapter adapter = new ProductSectionAdapter(new SectionModel(procedureProducts, favoriteProducts, allProducts));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps headers and sections as parallel arrays: headers[i] names sections.get(i). Adapter
     * section indexes map straight onto both.
     */
    class SectionModel {
        List<ARJProduct> procedureProducts;
        List<ARJProduct> favoritesProducts;
        List<ARJProduct> allProducts;

        List<List<ARJProduct>> sections = new ArrayList<>();
        String[] headers;

        public SectionModel(List<ARJProduct> procedureProducts, List<ARJProduct> favoritesProducts, List<ARJProduct> allProducts) {
            this.procedureProducts = procedureProducts;
            this.favoritesProducts = favoritesProducts;
            this.allProducts = allProducts;

            recalculateSections();
        }

        /**
         * Picks one of four layouts from what Utils.isEmpty reports for the procedure and
         * favorites lists. If it reports both, there is only All products. If it reports only the
         * procedure list, the layout is Favorites and All. If it reports only favorites, the
         * layout is Used and All. Otherwise there are three sections. Example: procedure [A],
         * favorites [] gives headers {Used in procedure, All products}.
         */
        public void recalculateSections() {
            boolean hasProcedureProducts = Utils.isEmpty(procedureProducts);
            boolean hasFavoriteProducts = Utils.isEmpty(favoritesProducts);
            String headerUsedProducts = getString(R.string.used_in_procedure);
            String headerFavorites = getString(R.string.Favorites);
            String headerAllProducts= getString(R.string.all_products);

            // Cleared first so that a repeated call does not stack sections on top of the old
            // ones.
            sections.clear();

            if (hasProcedureProducts && hasFavoriteProducts) {
                this.headers = new String[]{headerAllProducts};
                sections.add(allProducts);

            } else if (hasProcedureProducts) {
                this.headers = new String[]{headerFavorites, headerAllProducts};

                sections.add(favoritesProducts);
                sections.add(allProducts);
            } else if (hasFavoriteProducts) {
                this.headers = new String[]{headerUsedProducts, headerAllProducts};

                sections.add(procedureProducts);
                sections.add(allProducts);
            } else {
                this.headers = new String[]{headerUsedProducts, headerFavorites, headerAllProducts};

                sections.add(procedureProducts);
                sections.add(favoritesProducts);
                sections.add(allProducts);
            }

        }

        /**
         * Section 0 holds the procedure products exactly when that list is non-empty, matching the
         * ordering chosen in recalculateSections.
         */
        boolean isProductSection(int section) {
            return !Utils.isEmpty(this.procedureProducts) && section == 0;
        }

        /**
         * Counted from headers, which always has the same length as sections after
         * recalculateSections.
         */
        public int sectionCount() {

            return headers.length;
        }

        public int itemCount(int section) {
            return sections.get(section).size();
        }

        public String sectionName(int section) {
            return headers[section];
        }

        public ARJProduct itemByPosition(int section, int position) {
            return items(section).get(position);
        }

        /**
         * Removes from the underlying list itself, which prepareProducts' lists or the repository
         * result share, not from a copy.
         */
        public void removeItemByPosition(int section, int position) {
            sections.get(section).remove(position);
        }

        public List<ARJProduct> items(int section) {
            return sections.get(section);
        }

        public int[] findCoordinatesById(Long objectId) {
            return null;
        }

    }

    /**
     * Adapts a SectionModel to the sectioned RecyclerView library. A null model shows nothing.
     */
    class ProductSectionAdapter extends SectionedRecyclerViewAdapter<ProductSectionAdapter.VH> {

        private final SectionModel model;

        public ProductSectionAdapter(SectionModel model) {
            this.model = model;
        }

        @Override
        public int getSectionCount() {
            return model != null ? model.sectionCount() : 0;
        }

        @Override
        public int getItemCount(int section) {
            return model != null ? model.itemCount(section) : 0;
        }

        @Override
        public void onBindHeaderViewHolder(VH holder, int section, boolean isSticky) {
            // The header layout is the only one that provides header_text1, which this fills with
            // the section title.
            String sectionName = model.sectionName(section);
            holder.headerText1.setText(sectionName);
        }

        @Override
        public void onBindFooterViewHolder(VH holder, int section) {

        }

        @Override
        public void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition) {
            ARJProduct product = model.itemByPosition(section, relativePosition);
            // isProductSection tells the row whether it belongs to the procedure. That choice sets
            // its color, info icon and second line.
            holder.bindModel(product, model.isProductSection(section), relativePosition);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutRes = R.layout.item_view_product;
            // Header and footer view types get their own layouts; every other view type uses the
            // product row layout.
            switch (viewType) {
                case -2:
                    layoutRes = R.layout.item_view_product_catalog_header;
                    break;
                case -3:
                    layoutRes = R.layout.recycler_patient_footer;
                    break;
                default:
                    break;
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutRes, parent, false);
            return new VH(view);
        }

        /**
         * One holder class serves headers, footers and product rows, so every view lookup may
         * return null for layouts that lack it.
         */
        class VH extends SectionedViewHolder implements View.OnClickListener {
            final String NULL_VALUE_PLACEHOLDER = "";

            TextView headerText1;
            TextView txtProductLine1, txtProductLine2;
            ImageView imagePreview;
            ImageView viewInfo, deleteItemButton;
            ARJProduct productModel;
            boolean productInProcedure = false;

            public VH(View itemView) {
                super(itemView);

                headerText1 = itemView.findViewById(R.id.header_text1);
                txtProductLine1 = itemView.findViewById(R.id.txt_product_description);
                txtProductLine2 = itemView.findViewById(R.id.txt_product_second_line);
                imagePreview = itemView.findViewById(R.id.img_product_color);

                viewInfo = itemView.findViewById(R.id.imageView3);
                deleteItemButton = itemView.findViewById(R.id.delete_item);

                // The listener reads the productModel field when clicked, so it always uses the
                // product from the latest bind, not the first one.
                if (viewInfo != null) {
                    viewInfo.setOnClickListener(v -> {
                        ProductsCatalogFragment.this.showProductInfo(productModel, productInProcedure);
                    });
                }

                // Only product rows have both text views, so header and footer holders get no
                // click handling.
                boolean hasTextViews = txtProductLine1 != null && txtProductLine2 != null;
                if (hasTextViews) {
                    itemView.setOnClickListener(this);
                    deleteItemButton.setOnClickListener(this);
                }
            }

            /**
             * Linear search for the first relation whose product equals the given one; returns
             * null when nothing matches or there are no relations.
             */
            private ARJProductInProcedure getProductInProcedureForProduct(ARJProduct product) {
                if (product == null) return null;
                if (mProductInProcedures == null) return null;
                for (ARJProductInProcedure relation : mProductInProcedures) {
                    if (product.equals(relation.getProduct())) return relation;
                }
                return null;
            }


            /**
             * Fills a product row in three parts: the first line with emphasized name, the icon
             * color, and a second line. In the procedure section the second line shows the
             * injection summary; in other sections it shows a type description. Edit mode then
             * decides which trailing button shows.
             */
            private void bindModel(ARJProduct product, boolean productInProcedure, int position) {
                productModel = product;
                this.productInProcedure = productInProcedure;

                String line1 = productModel.getProductId() + "-" + productModel.getName() + " by " + productModel.getBrand();
                String line2 = "by " + productModel.getBrand();

                txtProductLine1.setText(line1);
                txtProductLine2.setText(line2);

                int productColor = Color.GRAY;
                if (productInProcedure) {
                    // Rows in the procedure section take the color of the product stored in the
                    // procedure's relation rather than the catalog copy.
                    productColor = getProductInProcedureForProduct(productModel).getProduct().getColor();
                }
                // Laser procedures use a separate icon background; the color filter below tints
                // either one.
                if (mProcedureType.isLaser()){
                    imagePreview.setImageResource(R.drawable.editor_product_select_laser_background);
                } else {
                    imagePreview.setImageResource(R.drawable.editor_product_select);
                }
                imagePreview.setColorFilter(productColor);

                String iconTitle = productModel.getName();
                int fontSizeSmall =  getResources().getDimensionPixelSize(R.dimen.product_text_size_14);
                int fontSizeLarge =  getResources().getDimensionPixelSize(R.dimen.product_text_size_17);

                String infoString;

                // Fat products use a fixed template built from their info. Laser products use the
                // laboratory template filled with the brand. All others fill it with the
                // laboratory name. castSafeString turns null values into an empty string before
                // replacement.
                if (productModel.getType() == ARJProductType.ARJProductTypeFat){
                    infoString = "%product% from %from% area";
                    infoString = infoString.replace("%product%", productModel.getName());
                    infoString = infoString.replace("%from%", castSafeString(productModel.getInfo()));
                } else if (productModel.getType() == ARJProductType.ARJProductTypeLaser){
                    infoString = getString(R.string.product_by_laboratory);
                    infoString = infoString.replace("%product%", iconTitle);
                    infoString = infoString.replace("%laboratory%", castSafeString(productModel.getBrand()));
                } else {
                    infoString = getString(R.string.product_by_laboratory);
                    infoString = infoString.replace("%product%", iconTitle);
                    infoString = infoString.replace("%laboratory%", productModel.getLaboratoryName());
                }

                SpannableStringBuilder str = new SpannableStringBuilder(infoString);
                // The whole line is first set small and italic; the product name is then
                // overridden to normal and large. Example: "Acme by Lab" renders "Acme" large and
                // upright and " by Lab" small and italic.
                str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(fontSizeSmall), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int iconTitleStartPos = infoString.indexOf(iconTitle);
                int iconTitleEndPos = iconTitleStartPos + iconTitle.length();
                // indexOf finds only the first occurrence and returns -1 if the name is absent
                // from the formatted text. In that case no emphasis is applied.
                if (iconTitleStartPos != -1){
                    str.setSpan(new StyleSpan(Typeface.NORMAL), iconTitleStartPos, iconTitleEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new AbsoluteSizeSpan(fontSizeLarge), iconTitleStartPos, iconTitleEndPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                txtProductLine1.setText(str);

                if (productInProcedure) {
                    viewInfo.setImageResource(R.drawable.cell_info_button);
                    ARJProductInProcedure relation = getProductInProcedureForProduct(this.productModel);

                    int injectionsCount = relation.getInjectionsCount();

                    // A product added but never used shows a grey italic placeholder instead of
                    // counts.
                    if (injectionsCount == 0) {
                        String notUsedString = getString(R.string.not_used_yet);
                        SpannableStringBuilder str2 = new SpannableStringBuilder(notUsedString);
                        str2.setSpan(new StyleSpan(Typeface.ITALIC), 0, notUsedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new AbsoluteSizeSpan(fontSizeSmall), 0, notUsedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str2.setSpan(new ForegroundColorSpan(0xFF888888), 0, notUsedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtProductLine2.setText(str2);
                    } else {
                        String injectionsString;
                        // Treatment procedures report treatments and wave length; other types
                        // report injections and injected quantity. A count of 1 picks the singular
                        // string, and any other count fills the plural string with %d, so a count
                        // of 3 becomes "3".
                        if (mProcedureType.isTreatment()){
                            if (injectionsCount == 1){
                                injectionsString = getString(R.string.total_1_treatment_wave_len);
                            } else {
                                injectionsString = getString(R.string.total_treatments_treatments_wave_len);
                                injectionsString = injectionsString.replace("%treatments%", String.format("%d", injectionsCount));
                            }
                            injectionsString = injectionsString.replace("%wave_len%", castSafeString(productModel.getTreatmentInfo()));
                            // With no treatment info, the wave length slot is empty, so the en
                            // dash separator is removed too.
                            if (TextUtils.isEmpty(productModel.getTreatmentInfo())){
                                injectionsString = injectionsString.replace("–", "");
                            }
                        } else {
                            if (injectionsCount == 1) {
                                injectionsString = getString(R.string.total_1_injection_quantity_unit);
                            } else {
                                injectionsString = getString(R.string.total_injections_injections_quantity_unit);
                                injectionsString = injectionsString.replace("%injections%", String.format("%d", injectionsCount));
                            }
                            injectionsString = injectionsString.replace("%quantity_unit%", FormatterUtils.formatQuantityWithMeasurement(relation.getQuantityInjected(), productModel));

                        }
                        SpannableStringBuilder str2 = new SpannableStringBuilder(injectionsString);
                        str2.setSpan(new ForegroundColorSpan(0xFF000000), 0, injectionsString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // the quantity is marked with "@" on both sides; drop the markers and highlight it
                        int quantityStart = injectionsString.indexOf("@");
                        if (quantityStart != -1){
                            int quantityEnd = injectionsString.indexOf("@", quantityStart+1);
                            // Deleting the first marker shifts the text left by one. The closing
                            // marker therefore now sits at quantityEnd - 1, which is the index
                            // deleted next.
                            str2.delete(quantityStart, quantityStart+1);
                            int spanEnd = quantityEnd - 1;
                            if (spanEnd >= 0) {
                                str2.delete(spanEnd, spanEnd + 1);
                            }
                            str2.setSpan(new ForegroundColorSpan(Utils.getMainColor()), quantityStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            str2.setSpan(new ForegroundColorSpan(Utils.getMainColor()), spanEnd, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        txtProductLine2.setText(str2);
                    }

                } else { // not added to procedure

                    // Rows outside the procedure get the disclosure icon and a light grey tint,
                    // replacing the earlier color.
                    viewInfo.setImageResource(R.drawable.cell_disclosure_button);
                    imagePreview.setColorFilter(Color.LTGRAY);

                    // Fat products and products without info show only the readable type; others
                    // combine type and info through the product_type_info template.
                    if (TextUtils.isEmpty(productModel.getInfo()) || (productModel.getType() == ARJProductType.ARJProductTypeFat)){
                        txtProductLine2.setText(productModel.getTypeAsHumanReadableString());
                    } else {
                        String outDescription;

                        outDescription = getString(R.string.product_type_info);
                        outDescription = outDescription.replace("%product_type%", productModel.getTypeAsHumanReadableString());
                        outDescription = outDescription.replace("%info%", productModel.getInfo());

                        txtProductLine2.setText(outDescription);
                    }
                }

                // check for edit mode

                if (mEditMode) {
                    // While editing, only procedure and favorite rows can be deleted. Other rows
                    // use INVISIBLE rather than GONE, so the button's space stays reserved.
                    if (productInProcedure || productModel.isFavorite()) {
                        deleteItemButton.setVisibility(View.VISIBLE);
                    } else {
                        deleteItemButton.setVisibility(View.INVISIBLE);
                    }

                    viewInfo.setVisibility(View.GONE);
                } else  {
                    deleteItemButton.setVisibility(View.GONE);
                    viewInfo.setVisibility(View.VISIBLE);
                }
            }

            private void handleDeleteButton() {
                // The coordinate is taken at click time. The confirmation callback reuses it to
                // find the product after the dialog closes.
                ItemCoord itemCoord = getRelativePosition();
                int section = itemCoord.section();

                // Removing from the procedure deletes its injections, so it needs confirmation.
                // The removal is posted through the view model, and the list is then rebuilt from
                // fresh relations.
                if (model.isProductSection(section)) { // remove from procedure

                    DialogUtils.showAlert(getContext(), getString(R.string.removing_a_product_will_delete_all_injections_made_with_it), "This operation cannot be undone", getString(R.string.DEL), getString(R.string.Cancel), () -> {
                        int position = itemCoord.relativePos();

                        ARJProduct product = model.itemByPosition(section, position);

                        handleRemoveProductFromProcedure(product);
                        reloadProductList();
                    });
                } else { // remove from favorites

                    // Removing from favorites goes straight to the repository without
                    // confirmation.
                    int position = itemCoord.relativePos();
                    ARJProduct product = model.itemByPosition(section, position);
                    ProductRepository.getInstance().removeProductFromFavoriteList(product);
                }
            }

            String castSafeString(String string) {
                return string == null ? NULL_VALUE_PLACEHOLDER : string;
            }

            @Override
            public void onClick(View v) {
                // The delete button and the row share this listener, so the view id tells them
                // apart.
                if (v.getId() == R.id.delete_item) {
                    handleDeleteButton();
                } else {

                    // Row taps do nothing while editing and on headers or footers; otherwise the
                    // tapped product is selected.
                    if (mEditMode) return;
                    if (isHeader()  || isFooter() ) { return; }

                    ItemCoord itemCoord = getRelativePosition();
                    int section = itemCoord.section();
                    int position = itemCoord.relativePos();
                    ARJProduct product = model.itemByPosition(section, position);

                    handleSelectProduct(product);
                }
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Opens the product creation screen for the current procedure type on the navigation
        // stack.
        pushFragment(CreateProductFragment.newInstanceForNewProduct(this, mProcedureType));
    }

    /**
     * Read-only procedures ignore selection. The product is posted to the view model's LiveData so
     * the procedure's screen can add it, and the dialog then closes.
     */
    void handleSelectProduct(ARJProduct product){
        if (isReadOnly()) return;
        productCatalogViewModel.getAddedProductToProcedure().setValue(product);
        dismiss();
    }

    void handleRemoveProductFromProcedure(ARJProduct product) {
        productCatalogViewModel.getRemovedProductFromProcedure().setValue(product);
    }

    /**
     * Hands the product back to the parent's target fragment through onActivityResult, using the
     * parent's target request code and the action as the result code. Nothing happens when there
     * is no parent or no target.
     */
    void delegateProductActionToTargetFragment(ARJProduct product, int action){
        Fragment previousFragment = getParentFragment() != null ? getParentFragment().getTargetFragment() : null;

        if (previousFragment != null){
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_KEY_SELECTED_PRODUCT, product);
            previousFragment.onActivityResult(getParentFragment().getTargetRequestCode(), action, resultIntent);
        }

    }

    @Override
    protected int contentResourceId() {
        return R.layout.fragment_product_catalog;
    }

    /**
     * Notifying the adapter makes bindModel run again for each visible row so the delete and info
     * buttons match the new mode. Create stays disabled while editing.
     */
    private void toggleEditMode() {
        mEditMode = !mEditMode;
        ProductSectionAdapter adapter = (ProductSectionAdapter) recyclerView.getAdapter();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (mEditMode) {
            setLeftButtonText(getString(R.string.Done));
            setEnabledRightButton(false);
        } else {
            setLeftButtonText("Edit");
            setEnabledRightButton(true);
        }
    }
    @Override
    protected void onLeftButtonClick() {
        toggleEditMode();
    }

    /**
     * The product info screen gets the inverse of the used flag and the read-only state, and is
     * pushed onto the same navigation stack.
     */
    private void showProductInfo(ARJProduct product, boolean used) {
        ProductInfoFragment fragment = ProductInfoFragment.newInstance(getParentFragment(), mProcedureType, product, !used, isReadOnly());
        pushFragment(fragment);
    }
}
