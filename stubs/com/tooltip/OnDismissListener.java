/*
 * Stand-in for Tooltip (com.tooltip, not served on Maven Central): told when a tooltip closes.
 */
package com.tooltip;

public interface OnDismissListener {
    void onDismiss();
}
