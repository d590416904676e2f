/*
 * Creates one shared converter on the first getInstance call and returns it after that. RTF2HTML
 * pulls the plain text out of an RTF stream, dropping formatting, and HTML-escapes it; HTML2RTF
 * hands the string to Converter.toRtf.
 */
package com.calnetor.irejuvenation.utils;

import ch.flurischt.converter.Converter;

import com.rtfparserkit.converter.text.StringTextConverter;
import com.rtfparserkit.parser.RtfStreamSource;

import java.io.IOException;
import java.io.InputStream;

public class DocsConverter {

    private static DocsConverter converter;

    private DocsConverter() {
    }

    public static DocsConverter getInstance() {
        if (converter == null) {
            converter = new DocsConverter();
        }
        return converter;
    }


    public String RTF2HTML(InputStream stream) throws IOException {
        StringTextConverter converter = new StringTextConverter();
        converter.convert(new RtfStreamSource(stream));
        String text = converter.getText();
        // Newlines become <br> and space runs become &nbsp; pairs, so the text keeps its line
        // breaks and spacing in HTML.
        text = HtmlUtil.escape(text);
        return text;
    }

    public String HTML2RTF(String str) throws IOException {
        return Converter.toRtf(str);
    }

}
