/*
 * Stand-in for stickyheaders (org.zakariya.stickyheaders, not served on Maven Central): lays out a
 * SectioningAdapter as a plain vertical list, each section's header row above its items (the
 * headers scroll with the list rather than sticking).
 */
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null);
    }
}
