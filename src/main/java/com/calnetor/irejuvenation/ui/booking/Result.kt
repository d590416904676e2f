/*
 * Success or failure of a call. Error is typed Nothing, so it fits any Result.
 */
package com.calnetor.irejuvenation.ui.booking

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
}
