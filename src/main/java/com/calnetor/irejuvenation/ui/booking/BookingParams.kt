/*
 * Parameters passed to BookingService.fetchBookingUrl. BookingViewModel always passes the default
 * instance.
 */
package com.calnetor.irejuvenation.ui.booking

data class BookingParams (
    val param1: String = ""
)
