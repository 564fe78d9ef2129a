package com.velrotra.android.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's thread pools: disk work, network work, and the main thread, on which responses are
 * handed to LiveData.
 */
open class AppExecutors(
    private val diskIO: Executor,
    private val networkIO: Executor,
    private val mainThread: Executor
) {
    constructor() : this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), MainThreadExecutor())

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    /** NetworkBoundResource sets its LiveData from here, so it is the main thread. */
    fun responseExecutor(): Executor = mainThread

    /**
     * Drops the work posted through mainThread() that has not run yet (only the app's own main-thread
     * executor keeps such work).
     */
    fun resetRunnables() {
        (mainThread as? MainThreadExecutor)?.clear()
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }

        fun clear() {
            mainThreadHandler.removeCallbacksAndMessages(null)
        }
    }
}
