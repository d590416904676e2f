/*
 * Stand-in for work-runtime-ktx's CoroutineWorker (androidx.work; work-runtime-ktx is served on
 * Maven Central only from 2.7.1, too new for this build): a ListenableWorker whose suspending
 * doWork runs in a coroutine; cancelling the work cancels the coroutine.
 */
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

abstract class CoroutineWorker(
    appContext: Context,
    params: WorkerParameters
) : ListenableWorker(appContext, params) {

    private val job = Job()
    private val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()

    init {
        future.addListener({
            if (future.isCancelled) {
                job.cancel()
            }
        }, { it.run() })
    }

    /**
     * The work itself, run on Dispatchers.Default.
     */
    abstract suspend fun doWork(): ListenableWorker.Result

    final override fun startWork(): ListenableFuture<ListenableWorker.Result> {
        CoroutineScope(Dispatchers.Default + job).launch {
            try {
                future.set(doWork())
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        return future
    }

    /**
     * Runs this work as a foreground service with the notification in foregroundInfo; returns
     * once WorkManager has done so.
     */
    suspend fun setForeground(foregroundInfo: ForegroundInfo) {
        val request = setForegroundAsync(foregroundInfo)
        suspendCancellableCoroutine<Unit> { continuation ->
            request.addListener({
                try {
                    request.get()
                    continuation.resume(Unit)
                } catch (e: ExecutionException) {
                    continuation.resumeWithException(e.cause ?: e)
                } catch (e: CancellationException) {
                    continuation.cancel(e)
                }
            }, { it.run() })
            continuation.invokeOnCancellation { request.cancel(false) }
        }
    }
}
