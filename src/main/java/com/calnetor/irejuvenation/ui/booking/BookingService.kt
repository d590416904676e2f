/*
 * Contract BookingViewModel calls to get the booking URL, wrapped in Result.
 */
package com.calnetor.irejuvenation.ui.booking

interface BookingService {
    suspend fun fetchBookingUrl(params: BookingParams): Result<BookingResult>
}
