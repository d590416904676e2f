/*
 * Four fetch outcomes: new data, no data, failure, or failure for lack of space.
 */
package com.calnetor.irejuvenation.cloud.network;

public enum NSFetchResult {
    NSFetchResultNewData,
    NSFetchResultNoData,
    NSFetchResultFailed,
    NSFetchResultFailedNotEnoughSpaceForSync
}
