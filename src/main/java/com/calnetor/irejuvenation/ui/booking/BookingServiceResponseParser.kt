/*
 * Converts the booking endpoint's JSON body into BookingServiceResponse with Gson, whose fields
 * are filled by matching the JSON keys to field names.
 */
package com.calnetor.irejuvenation.ui.booking

import com.calnetor.irejuvenation.cloud.Parser
import com.google.gson.Gson

internal object BookingServiceResponseParser : Parser<DefaultBookingService.BookingServiceResponse> {
    override fun parse(response: String): DefaultBookingService.BookingServiceResponse {
        return Gson().fromJson(response, DefaultBookingService.BookingServiceResponse::class.java)
    }
}
