package com.calnetor.irejuvenation.datamodel.calendar;

import java.io.Serializable;

/**
 * An entry of the custom repeat list kept in DASCalendarSettings.
 */
public class DASCustomRepeatItem implements Serializable {
}
