/*
 * Stand-in for html2rtf (ch.flurischt.converter, not served on Maven Central): converts the simple
 * HTML of the rich-text editor (b/strong, i/em, u, s/strike/del, br, p, div, h1-h6, ul/ol/li and
 * character entities) into an RTF document.
 */
package ch.flurischt.converter;

import java.util.Locale;

public final class Converter {

    private Converter() {
    }

    public static String toRtf(String html) {
        StringBuilder body = new StringBuilder();
        if (html != null) {
            convertBody(html, body);
        }
        return "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Helvetica;}}\\f0\\fs24 " + body + "}";
    }

    private static void convertBody(String html, StringBuilder out) {
        int length = html.length();
        int i = 0;
        boolean lastWasSpace = true;
        String skipUntil = null;
        while (i < length) {
            char c = html.charAt(i);
            if (html.startsWith("<!--", i)) {
                int close = html.indexOf("-->", i + 4);
                i = close < 0 ? length : close + 3;
                continue;
            }
            if (c == '<') {
                int end = html.indexOf('>', i);
                if (end < 0) {
                    end = length - 1;
                }
                String tag = html.substring(i + 1, end).trim();
                i = end + 1;
                if (tag.startsWith("!") || tag.startsWith("?")) {
                    // Doctype or processing instruction.
                    continue;
                }
                boolean closing = tag.startsWith("/");
                String name = tagName(closing ? tag.substring(1) : tag);
                if (skipUntil != null) {
                    if (closing && name.equals(skipUntil)) {
                        skipUntil = null;
                    }
                    continue;
                }
                if (!closing && (name.equals("script") || name.equals("style") || name.equals("head"))) {
                    skipUntil = name;
                    continue;
                }
                String control = closing ? closeTag(name) : openTag(name);
                if (control != null) {
                    out.append(control);
                    lastWasSpace = control.endsWith("\\par ") || control.endsWith("\\line ") || control.endsWith("\\tab ");
                }
                continue;
            }

            int next = html.indexOf('<', i);
            if (next < 0) {
                next = length;
            }
            if (skipUntil == null) {
                String text = decodeEntities(html.substring(i, next));
                for (int k = 0; k < text.length(); k++) {
                    char t = text.charAt(k);
                    if (t == ' ' || t == '\n' || t == '\r' || t == '\t') {
                        // HTML collapses white space to one blank.
                        if (!lastWasSpace) {
                            out.append(' ');
                            lastWasSpace = true;
                        }
                        continue;
                    }
                    appendChar(out, t);
                    lastWasSpace = false;
                }
            }
            i = next;
        }
    }

    private static String tagName(String tag) {
        int end = 0;
        while (end < tag.length() && Character.isLetterOrDigit(tag.charAt(end))) {
            end++;
        }
        return tag.substring(0, end).toLowerCase(Locale.ROOT);
    }

    private static String openTag(String name) {
        switch (name) {
            case "b":
            case "strong":
                return "\\b ";
            case "i":
            case "em":
                return "\\i ";
            case "u":
                return "\\ul ";
            case "s":
            case "strike":
            case "del":
                return "\\strike ";
            case "br":
                return "\\line ";
            case "li":
                return "\\bullet\\tab ";
            case "h1":
                return "\\b\\fs40 ";
            case "h2":
                return "\\b\\fs36 ";
            case "h3":
                return "\\b\\fs32 ";
            case "h4":
                return "\\b\\fs28 ";
            case "h5":
            case "h6":
                return "\\b\\fs24 ";
            default:
                return null;
        }
    }

    private static String closeTag(String name) {
        switch (name) {
            case "b":
            case "strong":
                return "\\b0 ";
            case "i":
            case "em":
                return "\\i0 ";
            case "u":
                return "\\ulnone ";
            case "s":
            case "strike":
            case "del":
                return "\\strike0 ";
            case "p":
            case "div":
            case "li":
                return "\\par ";
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                return "\\b0\\fs24\\par ";
            default:
                return null;
        }
    }

    private static String decodeEntities(String text) {
        if (text.indexOf('&') < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int semicolon = c == '&' ? text.indexOf(';', i) : -1;
            if (semicolon < 0 || semicolon - i > 10) {
                sb.append(c);
                i++;
                continue;
            }
            String entity = text.substring(i + 1, semicolon);
            String decoded = decodeEntity(entity);
            if (decoded == null) {
                sb.append(c);
                i++;
            } else {
                sb.append(decoded);
                i = semicolon + 1;
            }
        }
        return sb.toString();
    }

    private static String decodeEntity(String entity) {
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                break;
        }
        try {
            if (entity.startsWith("#x") || entity.startsWith("#X")) {
                return new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
            }
            if (entity.startsWith("#")) {
                return new String(Character.toChars(Integer.parseInt(entity.substring(1))));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }

    private static void appendChar(StringBuilder out, char c) {
        if (c == '\\' || c == '{' || c == '}') {
            out.append('\\').append(c);
        } else if (c == '\u00a0') {
            out.append("\\~");
        } else if (c < 0x80) {
            out.append(c);
        } else {
            // RTF takes a signed 16-bit code, followed by a fallback character.
            out.append("\\u").append((int) (short) c).append('?');
        }
    }
}
