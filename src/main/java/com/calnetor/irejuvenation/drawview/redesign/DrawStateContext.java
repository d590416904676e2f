/*
 * Lets a renderer ask whether a given target is currently selected.
 */
package com.calnetor.irejuvenation.drawview.redesign;

public interface DrawStateContext {
    <T> boolean isSelected(T target);
}
