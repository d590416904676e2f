package com.calnetor.irejuvenation.utils.svgparser;

import com.calnetor.irejuvenation.drawview.svg.SvgPath;

/**
 * Parses the "d" text of an SVG path into an SvgPath.
 * <p>
 * Commands: M/m, L/l, H/h, V/v, Q/q, C/c, Z/z (upper case absolute, lower case relative to the
 * current point). Numbers may be separated by commas and/or whitespace, may carry a sign and an
 * exponent ("1.0E-4"), and a sign or a second dot starts the next number ("1-2", "0.5.5").
 * A command letter may be left out for repeated segments; coordinates that follow a move are
 * lines. Example: "M3.0,3.0Q3.0,3.0 10.5,7.25Z".
 * <p>
 * SvgPath records moves, quadratic curves and closes, so lines are added as quadratic curves whose
 * control point is the end point (the same straight segment), and the text written back keeps
 * them. Cubic curves are drawn as they are.
 */
public class SVGParser {

    private SVGParser() {
    }

    /**
     * An empty or null text gives an empty path.
     *
     * @throws IllegalArgumentException on an unsupported command or a malformed number
     */
    public static SvgPath parsePath(String pathData) {
        SvgPath path = new SvgPath();
        if (pathData == null) {
            return path;
        }

        Tokenizer tk = new Tokenizer(pathData);
        float curX = 0f, curY = 0f;        // current point
        float startX = 0f, startY = 0f;    // start of the current sub-path, for Z
        char command = 0;

        while (tk.skipSeparators()) {
            char c = tk.peek();
            if (isCommandLetter(c)) {
                command = c;
                tk.advance();
            } else if (command == 0 || command == 'Z' || command == 'z') {
                // A number with no command before it (or after Z) is malformed.
                throw new IllegalArgumentException("Unexpected '" + c + "' at " + tk.pos + " in path: " + pathData);
            }

            boolean relative = Character.isLowerCase(command);
            float baseX = relative ? curX : 0f;
            float baseY = relative ? curY : 0f;

            switch (Character.toUpperCase(command)) {
                case 'M': {
                    float x = baseX + tk.nextFloat();
                    float y = baseY + tk.nextFloat();
                    path.moveTo(x, y);
                    curX = startX = x;
                    curY = startY = y;
                    // Further coordinate pairs after a move are lines.
                    command = relative ? 'l' : 'L';
                    break;
                }
                case 'L': {
                    float x = baseX + tk.nextFloat();
                    float y = baseY + tk.nextFloat();
                    path.quadTo(x, y, x, y);
                    curX = x;
                    curY = y;
                    break;
                }
                case 'H': {
                    float x = baseX + tk.nextFloat();
                    path.quadTo(x, curY, x, curY);
                    curX = x;
                    break;
                }
                case 'V': {
                    float y = baseY + tk.nextFloat();
                    path.quadTo(curX, y, curX, y);
                    curY = y;
                    break;
                }
                case 'Q': {
                    float x1 = baseX + tk.nextFloat();
                    float y1 = baseY + tk.nextFloat();
                    float x = baseX + tk.nextFloat();
                    float y = baseY + tk.nextFloat();
                    path.quadTo(x1, y1, x, y);
                    curX = x;
                    curY = y;
                    break;
                }
                case 'C': {
                    float x1 = baseX + tk.nextFloat();
                    float y1 = baseY + tk.nextFloat();
                    float x2 = baseX + tk.nextFloat();
                    float y2 = baseY + tk.nextFloat();
                    float x = baseX + tk.nextFloat();
                    float y = baseY + tk.nextFloat();
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    curX = x;
                    curY = y;
                    break;
                }
                case 'Z': {
                    path.close();
                    curX = startX;
                    curY = startY;
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unsupported path command '" + command + "' in path: " + pathData);
            }
        }
        return path;
    }

    private static boolean isCommandLetter(char c) {
        return (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') && c != 'e' && c != 'E';
    }

    /**
     * Reads numbers out of the path text.
     */
    private static class Tokenizer {
        final String s;
        int pos;

        Tokenizer(String s) {
            this.s = s;
        }

        /**
         * Skips whitespace and commas; returns false at the end of the text.
         */
        boolean skipSeparators() {
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c == ',' || Character.isWhitespace(c)) {
                    pos++;
                } else {
                    return true;
                }
            }
            return false;
        }

        char peek() {
            return s.charAt(pos);
        }

        void advance() {
            pos++;
        }

        float nextFloat() {
            if (!skipSeparators()) {
                throw new IllegalArgumentException("Missing number at end of path: " + s);
            }
            int start = pos;
            if (s.charAt(pos) == '+' || s.charAt(pos) == '-') {
                pos++;
            }
            boolean digits = false;
            boolean dot = false;
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c >= '0' && c <= '9') {
                    digits = true;
                    pos++;
                } else if (c == '.' && !dot) {
                    dot = true;
                    pos++;
                } else {
                    break;
                }
            }
            if (!digits) {
                throw new IllegalArgumentException("Malformed number at " + start + " in path: " + s);
            }
            // Exponent, only when digits follow it.
            if (pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
                int exp = pos + 1;
                if (exp < s.length() && (s.charAt(exp) == '+' || s.charAt(exp) == '-')) {
                    exp++;
                }
                int expDigits = exp;
                while (expDigits < s.length() && s.charAt(expDigits) >= '0' && s.charAt(expDigits) <= '9') {
                    expDigits++;
                }
                if (expDigits > exp) {
                    pos = expDigits;
                }
            }
            return Float.parseFloat(s.substring(start, pos));
        }
    }
}
