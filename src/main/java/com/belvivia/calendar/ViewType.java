/*
 * Defines source-retained string constants naming the calendar's view modes, from a single day up
 * to a year.
 */
package com.belvivia.calendar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface ViewType {
        String DAY = "day";
        String DAY3 = "day3";
        String WEEK = "week";
        String MONTH = "month";
        String YEAR = "year";
}
