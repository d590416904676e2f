/*
 * Holds the booking page URL that BookingFragment loads on success.
 */
package com.calnetor.irejuvenation.ui.booking

data class BookingResult(val url:String)
