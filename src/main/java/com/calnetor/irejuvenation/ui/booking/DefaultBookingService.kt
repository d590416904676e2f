/*
 * Calls the booking endpoint through ARJPostRequest, parses the reply with
 * BookingServiceResponseParser and maps the outcome onto Result. A failed request becomes
 * NoConnectionException when ConnectivityUtils recognises its error, and otherwise the raw error
 * is passed through.
 */
package com.calnetor.irejuvenation.ui.booking

import com.calnetor.irejuvenation.cloud.Parser
import com.calnetor.irejuvenation.cloud.network.ARJPostRequest
import com.calnetor.irejuvenation.utils.ConnectivityUtils

class DefaultBookingService : BookingService {

    val parser: Parser<BookingServiceResponse> = BookingServiceResponseParser

    override suspend fun fetchBookingUrl(params: BookingParams): Result<BookingResult> {
        val postRequest = ARJPostRequest()
        val request = postRequest.getRequestForBookingService()
        val parser = parser
        val result = postRequest.executeRequest(request, parser)
        if (result.isSuccess) {
            val response = result.result as BookingServiceResponse
            // Both checks must pass. For example, success true with status "active" returns the
            // res URL, while success false, or a status such as "nope-x", returns
            // SubscriptionException.
            return if (response.success && !response.result.status.contains("nope")) {
                Result.Success(BookingResult(response.result.res))
            } else {
                Result.Error(BookingServiceError.SubscriptionException)
            }
        } else {
            return if (ConnectivityUtils.isNoConnectionException(result.error)) {
                Result.Error(BookingServiceError.NoConnectionException)
            } else {
                Result.Error(result.error)
            }
        }
    }

    /**
     * Field names mirror the JSON keys. success has a private setter, so only Gson's reflection
     * sets it.
     */
    class BookingServiceResponse {
        var success: Boolean = false
            private set
        val result: ResultValue = ResultValue()

        class ResultValue {
            var status: String = ""
            var res: String = ""
        }
    }
}
