/*
 * Holds the server base URL; the tests point it at their own server.
 */
package com.hyprmx.android.sdk.utility

object HyprMXProperties {
    /**
     * Where the core script fetches its initialization; set it to point at another server.
     */
    var baseUrl = "http://localhost:8080"
}
