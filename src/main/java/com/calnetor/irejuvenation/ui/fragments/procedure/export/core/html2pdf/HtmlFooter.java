/*
 * Holds a footer title, which HtmlDocument.getFooterText reads.
 */
package com.calnetor.irejuvenation.ui.fragments.procedure.export.core.html2pdf;

public class HtmlFooter {

    private String title;

    public HtmlFooter(String title) {
        this.title = title;
    }

    public String getTitle(){
        return title;
    }
}
