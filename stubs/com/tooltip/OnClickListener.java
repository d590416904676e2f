/*
 * Stand-in for Tooltip (com.tooltip, not served on Maven Central): told when a tooltip is tapped.
 */
package com.tooltip;

public interface OnClickListener {
    void onClick(Tooltip tooltip);
}
