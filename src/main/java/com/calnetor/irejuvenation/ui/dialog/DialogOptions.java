package com.calnetor.irejuvenation.ui.dialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a BaseOptionDialog shows: title, message, option list and whether a touch outside closes
 * it. It travels in the dialog's arguments and saved state; the listener is not serializable and
 * is handed to the dialog directly.
 */
public class DialogOptions implements Serializable {

    private String title;
    private String message;
    private ArrayList<String> contents;
    private boolean cancelable = true;
    private transient OnItemSelectListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getContents() {
        return contents;
    }

    /**
     * Copied into an ArrayList, so the options stay serializable whatever list is passed.
     */
    public void setContents(List<String> contents) {
        this.contents = contents != null ? new ArrayList<>(contents) : null;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public OnItemSelectListener getListener() {
        return listener;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
