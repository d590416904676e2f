/*
 * Shows one row per visits-and-billing entry in a RecyclerView. Each row inflates the item layout,
 * and its holder writes the entry's visit date, tax percent, tax amount and total amount as
 * formatted text. The list starts as whatever the constructor receives and is replaced wholesale
 * through swap, which redraws every row.
 */
package com.calnetor.irejuvenation.ui.fragments.patient;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnetor.irejuvenation.R;
import com.calnetor.irejuvenation.reposotory.reports.VisitsAndBillingReport;
import com.calnetor.irejuvenation.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitsAndBillingAdapter extends RecyclerView.Adapter<VisitsAndBillingAdapter.ViewHolder> {

    private Context context;
    private List<VisitsAndBillingReport.VisitsAndBillingEntry> visitsList;

    public VisitsAndBillingAdapter(Context context, List<VisitsAndBillingReport.VisitsAndBillingEntry> visitsList) {
        this.context = context;
        this.visitsList = visitsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_visits_and_billing_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(visitsList.get(i));
    }

    @Override
    public int getItemCount() {
        return visitsList.size();
    }

    /**
     * Copying into a new ArrayList keeps later changes to the caller's list out of the adapter.
     * notifyDataSetChanged rebinds all rows at once, with no per-item animations.
     */
    public void swap(List<VisitsAndBillingReport.VisitsAndBillingEntry> newList) {
        visitsList = new ArrayList<>(newList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView visitDate;

        TextView tax;

        TextView taxAmount;

        TextView totalAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            visitDate = itemView.findViewById(R.id.visit_date);
            tax = itemView.findViewById(R.id.tax);
            taxAmount = itemView.findViewById(R.id.tax_amount);
            totalAmount = itemView.findViewById(R.id.total_amount);
        }

        public void bind(VisitsAndBillingReport.VisitsAndBillingEntry visitsAndBillingEntry) {
            visitDate.setText(FormatterUtils.formatDate(context, visitsAndBillingEntry.visitDate));
            // The tax percent is converted to a Double before formatting.
            tax.setText(FormatterUtils.formatVATPercent(Double.valueOf(visitsAndBillingEntry.taxPercent)));
            taxAmount.setText(FormatterUtils.formatPriceWithCurrency(visitsAndBillingEntry.taxAmountSum));
            totalAmount.setText(FormatterUtils.formatPriceWithCurrency(visitsAndBillingEntry.totalAmountSum));
        }
    }
}
