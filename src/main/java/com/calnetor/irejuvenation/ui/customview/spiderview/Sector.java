/*
 * Plain data holder for one angular sector of the spider view: its title, its start and end angles
 * and its segments. toString prints every field.
 */
package com.calnetor.irejuvenation.ui.customview.spiderview;

import java.util.List;

public class Sector {
    /**
     * Sector title
     */
    String sectorName;
    /**
     * sector start angle
     */
    float startAngle;
    /**
     * sector end angle
     */
    float endAngle;
    /**
     * 该扇形中的线段
     */
    List<Segment> segmentList;

    @Override
    public String toString() {
        return "Sector{" +
                "sectorName='" + sectorName + '\'' +
                ", startAngle=" + startAngle +
                ", endAngle=" + endAngle +
                ", segmentList=" + segmentList +
                '}';
    }

}
