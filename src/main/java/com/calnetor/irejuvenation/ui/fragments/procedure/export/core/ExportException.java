package com.calnetor.irejuvenation.ui.fragments.procedure.export.core;

/**
 * Stops an export before it starts, for example when there is not enough free space.
 */
public class ExportException extends Exception {

    public ExportException(String message) {
        super(message);
    }
}
