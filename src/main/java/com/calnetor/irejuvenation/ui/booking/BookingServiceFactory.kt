/*
 * Supplies BookingViewModel's service. Each call creates a new DefaultBookingService.
 */
package com.calnetor.irejuvenation.ui.booking

object BookingServiceFactory {

    fun getDefaultBookingService(): BookingService {
        return DefaultBookingService()
    }
}
