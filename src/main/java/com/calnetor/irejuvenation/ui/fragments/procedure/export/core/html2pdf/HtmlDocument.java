/*
 * Collects HTML pages in insertion order plus an optional footer. The page list is created on the
 * first addHtml, so getHtmlPages returns null until then, and getFooterText returns an empty
 * string when no footer is set.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core.html2pdf;

import java.util.ArrayList;
import java.util.List;

public class HtmlDocument {


    private HtmlFooter mFooter;
    private List<String> htmlPages;

    public void addHtml(String html) {
        if (htmlPages == null) {
            htmlPages = new ArrayList<>();
        }
        htmlPages.add(html);
    }

    public List<String> getHtmlPages() {
        return htmlPages;
    }

    public void setFooter(HtmlFooter footer){
        mFooter = footer;
    }

    public boolean hasFooter() {
        return mFooter != null;
    }

    public String getFooterText() {
        return mFooter != null ? mFooter.getTitle() : "";
    }
}
