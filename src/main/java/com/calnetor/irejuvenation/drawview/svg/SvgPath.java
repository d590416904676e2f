/*
 * Path subclass that mirrors its moveTo, quadTo and close calls into a list of SVG command
 * objects, so the drawn shape can be turned back into SVG path text with getSvgPath. Each override
 * calls the native Path first and then the builder, keeping the two in step; transform and reset
 * also act on both. Other Path drawing calls are not overridden and reach only the native path.
 * The nested builder owns the command list and a StringBuilder that build refills on every call.
 */
package com.calnetor.irejuvenation.drawview.svg;

import android.graphics.Matrix;
import android.graphics.Path;

import com.calnetor.irejuvenation.utils.svgparser.SVGParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SvgPath extends Path implements Serializable {

    /**
     * Marked transient, so Java serialization skips the command list.
     */
    transient SvgPathBuilder builder = new SvgPathBuilder();

    /**
     * Parsing is handed to SVGParser.parsePath, which returns an SvgPath.
     */
    public static SvgPath parse(final String svgData) {
        return SVGParser.parsePath(svgData);
    }

    @Override
    public void moveTo(float x, float y) {
        super.moveTo(x, y);
        builder.moveTo(x, y);
    }

    public String getSvgPath() {
        return builder.build();
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        super.quadTo(x1, y1, x2, y2);
        builder.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void reset() {
        // builder.reset only replaces the text buffer, so the command list has to be cleared
        // separately.
        super.reset();
        builder.reset();
        builder.commands.clear();
    }

    @Override
    public void transform(Matrix matrix) {
        // Commands are transformed in place, so a later getSvgPath returns the mapped coordinates.
        super.transform(matrix);
        builder.transform(matrix);
    }

    @Override
    public void close() {
        super.close();
        builder.close();
    }

    @Override
    public String toString() {
        return "SvgPath{" +
                "builder=" + builder +
                '}';
    }


    static class SvgPathBuilder {

        /**
         * The separator is empty, so commands are joined directly; for example, moveTo(0,0) then
         * close builds M0.0,0.0Z.
         */
        static final String COMMAND_SEPARATOR = "";

        StringBuilder buffer = new StringBuilder();
        List<BaseSVG> commands = new ArrayList<>();


        public SvgPathBuilder moveTo(float x, float y) {
            // Each call adds a new Move object, so a later transform or edit of one command never
            // changes another.
            addCommand(move().set(x, y));
            return this;
        }

        public SvgPathBuilder quadTo(float x1, float y1, float x2, float y2) {
            addCommand(bezier().set(x1, y1, x2, y2));
            return this;
        }

        public void addCommand(BaseSVG command) {
            commands.add(command);
        }

        public void reset() {
            // we create new builder
            buffer = new StringBuilder();
        }

        public void transform(final Matrix matrix) {
            for (BaseSVG command : commands) {
                command.transform(matrix);
            }
        }

        public String build() {
            // Starting from a fresh buffer makes repeated build calls return the same text instead
            // of appending to earlier output.
            reset();

            // collect all commands
            for (BaseSVG command : commands) {
                buffer.append(command.commandValue()).append(COMMAND_SEPARATOR);
            }

            // remove last command separator!
            int length = buffer.length();
            if (length > 0) {
                buffer.delete(length + COMMAND_SEPARATOR.length(), length);
            }
            return buffer.toString();
        }

        public void close() {
            addCommand(new Close());
        }

        private Move move() {
            return new Move(0, 0);
        }

        private QBezier bezier() {
            return new QBezier();
        }

        @Override
        public String toString() {
            return "SvgPathBuilder{" +
                    "commands=" + commands +
                    '}';
        }
    }
}
