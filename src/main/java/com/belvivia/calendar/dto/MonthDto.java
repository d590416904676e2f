/*
 * Represents a year and a one-based month, converting from and to Calendar's zero-based MONTH by
 * adding or subtracting one. Equality and hashing use both fields. compareTo orders by the month
 * count year*12+month; for example, year 10 month 3 against year 9 month 12 gives 123 - 120 = 3.
 */
package com.belvivia.calendar.dto;

import java.util.Calendar;

public final class MonthDto implements Comparable<MonthDto>{
    private int year;
    private int month;

    public MonthDto(final Calendar calendar) {
        this(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
        );
    }

    public MonthDto(final int year, final int month) {
        this.year = year;
        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * This is an overload rather than an override, so it is chosen only when the argument's static
     * type is Calendar.
     */
    public boolean equals(final Calendar cal) {
        return year == cal.get(Calendar.YEAR)
                && month == cal.get(Calendar.MONTH) + 1;
    }

    /**
     * Only year and month change and the day stays as it was, so in a lenient Calendar a day of 31
     * set into a 30-day month rolls over into the next month.
     */
    public void setCalendar(final Calendar cal) {
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this)  return true;
        if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }
        final MonthDto monthDto = (MonthDto) obj;
                return year == monthDto.year
                && month == monthDto.month;
    }

    @Override
    public int hashCode() {
        return year * 31 + month;
    }

    @Override
    public int compareTo(final MonthDto another) {
        return (year * 12 + month) - (another.year * 12 + another.month);
    }

    @Override
    public String toString() {
        return year + "-" + month;
    }
}
