/*
 * Logging helpers over android.util.Log that share one tag.
 */
package com.hyprmx.android.sdk.utility

import android.content.Context
import android.util.Log

/**
 * The SDK's log over android.util.Log. Debug lines are written only while all logging is enabled.
 */
object HyprMXLog {
    private const val TAG = "SdkLog"
    var allLoggingEnabled = false
        /**
         * Only setAllLoggingEnabled changes the switch. It starts off and is process-wide, so it
         * carries over from one test to the next.
         */
        private set

    fun setAllLoggingEnabled(context: Context, enabled: Boolean) {
        allLoggingEnabled = enabled
    }

    fun d(message: String) {
        if (allLoggingEnabled) Log.d(TAG, message)
    }

    fun e(message: String) {
        // Error lines ignore the switch.
        Log.e(TAG, message)
    }
}
