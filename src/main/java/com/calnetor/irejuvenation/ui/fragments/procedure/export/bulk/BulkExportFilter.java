package com.calnetor.irejuvenation.ui.fragments.procedure.export.bulk;

import java.util.Date;

/**
 * The date range of a bulk export. ReportsRepository keeps the visits performed strictly between
 * the two dates.
 */
public class BulkExportFilter {

    private final Date fromDate;
    private final Date toDate;

    public BulkExportFilter(Date fromDate, Date toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public Date getToDate() {
        return toDate;
    }
}
