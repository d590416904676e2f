package com.calnetor.commonlib;

/**
 * Screen classes by smallest width: phones, 7-inch tablets, and larger tablets.
 */
public enum DeviceType {
    PHONE,
    TABLET_7,
    TABLET_10
}
