/*
 * Kinds of captured error; only the SDK-internal kind exists.
 */
package app.errors

enum class ErrorType {
    HYPRErrorTypeSDKInternalError
}
