package com.calnetor.irejuvenation.reposotory.dao;

import com.calnetor.irejuvenation.datamodel.ARJAccount;

import java.util.Date;

/**
 * Room type converters shared by the DAOs. Dates are stored as whole seconds since the epoch (the
 * DAO range queries bind their bounds in seconds), user types by their id. Null converts to null
 * in both directions.
 */
public class Converters {

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime() / 1000;
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value * 1000);
    }

    public static Integer convertTo(ARJAccount.ARJUserType userType) {
        return userType == null ? null : userType.getId();
    }

    public static ARJAccount.ARJUserType convertFrom(Integer value) {
        return value == null ? null : ARJAccount.ARJUserType.parse(value);
    }
}
