/*
 * Turns plain text into HTML-safe markup, wraps text in a font tag carrying a six-digit color, and
 * pulls readable text out of HTML with jsoup.
 */
package com.calnetor.irejuvenation.utils;

import java.util.Locale;

import org.jsoup.Jsoup;

public class HtmlUtil {

    /**
     * Spaces alternate with &nbsp; so runs keep their width, so three spaces become " &nbsp; ".
     * Characters above 0x7F become numeric entities. Null input throws.
     */
    public static String escape(String input) {
        StringBuilder buffer = new StringBuilder();
        boolean previousWasASpace = false;
        for (char c : input.toCharArray()) {
            if (c == ' ') {
                if (previousWasASpace) {
                    buffer.append("&nbsp;");
                  previousWasASpace = false;
                  continue;
                }
        // The first space of a run is flagged here and then falls through to the switch, which
        // appends it as a plain space.
        previousWasASpace = true;
            } else {
                previousWasASpace = false;
            }
            switch (c) {
                case '\n':
                    buffer.append("<br>");
                    break;
                case '\t':
                    // A tab becomes three &nbsp; entities joined by plain spaces; those spaces are
                    // written straight out and don't touch the space-run flag, which the tab has
                    // already reset.
                    buffer.append("&nbsp; &nbsp; &nbsp;");
                    break;
                case '<':
                    buffer.append("&lt;");
                    break;
                case '>':
                    buffer.append("&gt;");
                    break;
                case '&':
                    buffer.append("&amp;");
                    break;
                case '"':
                    buffer.append("&quot;");
                    break;
                default:
                    if (c > 0x7F) {
                        // The character's UTF-16 value is written in decimal, for example 'é'
                        // gives "&#233;".
                        buffer.append("&#").append((int) c).append(";");
                    } else {
                        buffer.append(c);
                    }
            }
        }
        return buffer.toString();
    }


    public static String textWithHtmlColor(String text, int color) {
        // intRGBColorToHexString drops the alpha byte, so 0x80FF0000 renders as "#ff0000"; the
        // text goes in as given.
        return String.format(Locale.getDefault(), "<font color=\"%s\">%s</font>", DASColorUtils.intRGBColorToHexString(color), text);
    }

    public static String parseHtmlBodyContent(String html) {
        org.jsoup.nodes.Document document = Jsoup.parse(html);
        // jsoup's text() returns the body's text with tags removed and whitespace collapsed.
        return document.body().text();
    }
}
