/*
 * Stand-in for work-runtime-ktx's PeriodicWorkRequestBuilder (androidx.work; work-runtime-ktx is
 * served on Maven Central only from 2.7.1, too new for this build): the reified shortcut for
 * PeriodicWorkRequest.Builder.
 */
package androidx.work

import java.util.concurrent.TimeUnit

/**
 * A PeriodicWorkRequest.Builder for worker class W, repeating every repeatInterval.
 */
inline fun <reified W : ListenableWorker> PeriodicWorkRequestBuilder(
    repeatInterval: Long,
    repeatIntervalTimeUnit: TimeUnit
): PeriodicWorkRequest.Builder {
    return PeriodicWorkRequest.Builder(W::class.java, repeatInterval, repeatIntervalTimeUnit)
}
