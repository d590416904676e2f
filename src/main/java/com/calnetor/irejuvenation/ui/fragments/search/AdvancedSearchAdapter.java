/*
 * Shows search results in a list with sticky headers, one header per patient followed by that
 * patient's procedures. setSearchResults splits the flat result list into Section objects by runs
 * of equal patient ID and then tells the library that everything changed. The library then asks
 * for section and item counts and binds rows through onBindHeaderViewHolder and
 * onBindItemViewHolder, which both index into the same sections list. The header shows the first
 * result's patient fields, and each item shows one result's procedure fields. The holders read
 * strings and format dates through the adapter's Context.
 */
package com.calnetor.irejuvenation.ui.fragments.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnetor.irejuvenation.BitmapResource;
import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.utils.FormatterUtils;
import com.calnetor.irejuvenation.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AdvancedSearchAdapter extends SectioningAdapter {

    private List<SearchResult> arjProcedureList;
    private Context context;
    /**
     * The only source the count and bind methods read; it holds one Section per run of equal
     * patient IDs and is rebuilt on each call to setSearchResults.
     */
    private ArrayList<Section> sections = new ArrayList<>();

    public AdvancedSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, since isEmpty() is called on it. Only adjacent results are
     * grouped: patient IDs A, A, B, A give three sections holding 2, 1 and 1 results.
     */
    public void setSearchResults(List<SearchResult> arjProcedureList) {
        this.arjProcedureList = arjProcedureList;
        sections.clear();
        if (!arjProcedureList.isEmpty()){
            // Consecutive results of the same patient form one section
            Section section = null;
            String patientId = null;
            for (SearchResult result : arjProcedureList) {
                // patientId starts as null, so the first result always opens a section as long as
                // its own ID is not null. A null ID would throw here.
                if (!result.getPatientId().equals(patientId)){
                    if (section != null) {
                        sections.add(section);
                    }
                    section = new Section();
                    patientId = result.getPatientId();
                    section.id = patientId;
                }
                if (section != null) {
                    section.searchResults.add(result);
                }
            }
            // The loop adds a section only when the next one opens, so the last open section has
            // to be added here.
            sections.add(section);
        }
        // This runs for an empty list too, so an empty search clears rows that were shown before.
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).searchResults.size();
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        // Passing false leaves attaching the row to the RecyclerView.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_advanced_search_item_layout, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_advanced_search_header_layout, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // The ghost header holder gets an empty View that fills the width.
        final View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GhostHeaderViewHolder(v);
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        @BindView(R.id.procedure_name_title)
        TextView procedureNameTitle;
        @BindView(R.id.procedure_name)
        TextView procedureName;
        @BindView(R.id.date_of_procedure_title)
        TextView dateOfProcedureTitle;
        @BindView(R.id.date_of_procedure)
        TextView dateOfProcedure;
        @BindView(R.id.used_product_title)
        TextView usedProductTitle;
        @BindView(R.id.used_product)
        TextView usedProduct;
        @BindView(R.id.injected_quantity_title)
        TextView injectedQuantityTitle;
        @BindView(R.id.injected_quantity)
        TextView injectedQuantity;
        @BindView(R.id.lot_number_title)
        TextView lotNumberTitle;
        @BindView(R.id.edit_botox_delution)
        TextView lotNumber;
        @BindView(R.id.exp_date_title)
        TextView expDateTitle;
        @BindView(R.id.exp_date)
        TextView expDate;
        @BindView(R.id.other_title)
        TextView otherTitle;
        @BindView(R.id.other)
        TextView other;
        @BindView(R.id.line)
        View line;

        /**
         * Field titles don't depend on the result, so they are set once per holder here rather
         * than on every bind.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            String text = ensureColonEtEnd(context.getString(R.string.procedure_name));
            procedureNameTitle.setText(text);
            text = ensureColonEtEnd(context.getString(R.string.date_of_procedure));
            dateOfProcedureTitle.setText(text);
            text = ensureColonEtEnd(context.getString(R.string.used_product));
            usedProductTitle.setText(text);
            text = ensureColonEtEnd(context.getString(R.string.injected_quantity));
            injectedQuantityTitle.setText(text);
            text = ensureColonEtEnd(context.getString(R.string.lot_number));
            lotNumberTitle.setText(text);
            text = ensureColonEtEnd(context.getString(R.string.exp_date));
            expDateTitle.setText(text);
            text = ensureColonEtEnd(context.getString(R.string.other));
            otherTitle.setText(text);
        }

        /**
         * "Procedure" becomes "Procedure:". "Procedure: " is left as it is, trailing space
         * included, because the check trims first. A null string is returned unchanged.
         */
        private String ensureColonEtEnd(String str) {
            if (str != null && !str.trim().endsWith(COLON)) {
               str += COLON;
            }
            return str;
        }

        /**
         * Every field is overwritten, empty text included, so a recycled holder never shows the
         * previous row's values. The injected quantity must not be null, because toString() is
         * called on it.
         */
        public void bind(SearchResult result){
            procedureName.setText(result.getProcedureName());
            Date procedureDate = result.getProcedureDate();
            if (procedureDate != null) {
                dateOfProcedure.setText(FormatterUtils.formatDateAtTime(context, procedureDate));
            } else {
                dateOfProcedure.setText("");
            }
            usedProduct.setText(result.getUsedProduct());
            String quantity = result.getInjectedQuantity().toString();
            injectedQuantity.setText(quantity);
            lotNumber.setText(result.getLotNumber());
            expDate.setText(result.getExpDate());
            other.setText(result.getOther());
        }

    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        @BindView(R.id.patient_image)
        ImageView patientImage;
        @BindView(R.id.patient_name)
        TextView patientName;
        @BindView(R.id.patient_date_of_birth)
        TextView patientDateOfBirth;
        @BindView(R.id.patient_email)
        TextView patientEmail;
        @BindView(R.id.patient_phone)
        TextView patientPhone;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SearchResult result) {
            // The first name plus a space is set, then the last name is appended. With first name
            // "Ann" and last name "Lee" this gives "Ann Lee".
            String name = result.getPatientFirstName() + SPACE;
            patientName.setText(name);
            patientName.append(result.getPatientLastName());
            BitmapResource photo = result.getPatientPhoto();
            // A resource ID is shown directly, otherwise the URI is loaded with ImageLoader. A
            // missing photo clears the image so a recycled header drops the old picture.
            if (photo != null) {
                if (photo.hasResource()) {
                    patientImage.setImageResource(photo.getResourceId());
                } else {
                    ImageLoader.load(photo.getUri(), patientImage);
                }
            } else {
                patientImage.setImageDrawable(null);
            }
            Date birthDay = result.getPatientBirthDay();
            if (birthDay != null) {
                patientDateOfBirth.setText(FormatterUtils.formatDateLong(context, birthDay));
            } else {
                patientDateOfBirth.setText("");
            }
            patientEmail.setText(result.getPatientEmail());
            patientPhone.setText(result.getPatientPhone());
        }

    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        super.onBindHeaderViewHolder(viewHolder, sectionIndex, headerType);
        Section section = sections.get(sectionIndex);
        // Every section is created with at least one result, so index 0 exists. The patient
        // details come from that first result.
        SearchResult result = section.searchResults.get(0);
        HeaderViewHolder vh = (HeaderViewHolder) viewHolder;
        vh.bind(result);
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        super.onBindItemViewHolder(viewHolder, sectionIndex, itemIndex, itemType);
        Section section = sections.get(sectionIndex);
        SearchResult result = section.searchResults.get(itemIndex);
        ItemViewHolder vh = (ItemViewHolder) viewHolder;
        vh.bind(result);
        // The separator is hidden after the section's last item. In a section of 3 results, only
        // itemIndex 2 gets INVISIBLE, which keeps the space the line takes up.
        if (itemIndex == section.searchResults.size() - 1) {
            vh.line.setVisibility(View.INVISIBLE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section has a header, so onBindHeaderViewHolder is asked for each section.
        return true;
    }

    /**
     * One run of consecutive results sharing a patient ID, which is stored in id.
     */
    private class Section {
        String id;
        ArrayList<SearchResult> searchResults = new ArrayList<>();
    }

    private static final String SPACE= " ";
    /**
     * No trailing space, unlike the ": " used for the export text in the fragment.
     */
    private static final String COLON= ":";
}
