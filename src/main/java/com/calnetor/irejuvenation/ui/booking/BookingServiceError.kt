/*
 * Booking failures. The fragment shows a dedicated dialog for each of the two object cases.
 */
package com.calnetor.irejuvenation.ui.booking

sealed class BookingServiceError : Exception() {
    class UnknownError : BookingServiceError()
    object NoConnectionException : BookingServiceError()
    object SubscriptionException : BookingServiceError()
}
