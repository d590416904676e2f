package com.calnetor.irejuvenation.datamodel.converters;

import java.math.BigDecimal;

/**
 * Room type converters for BigDecimal amounts, stored as REAL. Null converts to null in both
 * directions.
 */
public class GenericConverters {

    public static Double convertBigdecemal(BigDecimal value) {
        return value != null ? value.doubleValue() : null;
    }

    public static BigDecimal convertBigdecemalBack(Double value) {
        return value != null ? BigDecimal.valueOf(value) : null;
    }
}
