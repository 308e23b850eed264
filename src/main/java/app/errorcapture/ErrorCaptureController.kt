/*
 * Each captured error becomes one error-log line naming type, severity and message, whatever the
 * logging switch says.
 */
package app.errorcapture

import app.errors.ErrorType
import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * Writes captured errors through the SDK's error log.
 */
class ErrorCaptureController {
    fun log(type: ErrorType, message: String, severity: Int) {
        HyprMXLog.e("$type (severity $severity): $message")
    }
}
