/*
 * Runs the booking fetch in a coroutine and exposes the outcome and a busy flag as LiveData for
 * the fragment. postValue is used because the work runs on Dispatchers.IO, and the values reach
 * observers later on the main thread.
 */
package com.calnetor.irejuvenation.ui.booking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingViewModel : ViewModel() {

    private val bookingService: BookingService = BookingServiceFactory.getDefaultBookingService()
    private val _bookingResultLiveData = MutableLiveData<Result<BookingResult>>()
    private val _progressLiveData = MutableLiveData<Boolean>()

    val progressLiveData: LiveData<Boolean>
        get() = _progressLiveData

    val bookingResultLiveData: LiveData<Result<BookingResult>>
        get() = _bookingResultLiveData


    fun fetchBookingPage() {
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {

            // Progress is set to true before the call and false after it, which brackets the
            // network request.
            _progressLiveData.postValue(true)

            val result = bookingService.fetchBookingUrl(BookingParams())
            _bookingResultLiveData.postValue(result)

            _progressLiveData.postValue(false)
        }
    }

}
