/*
 * Exposes one app-wide SingleLiveEvent carrying Boolean foreground-mode values.
 */
package com.calnetor.irejuvenation

import com.calnetor.irejuvenation.utils.SingleLiveEvent

object AppLifeCycleState {
    val appForegroundModeLiveData = SingleLiveEvent<Boolean>()
}
