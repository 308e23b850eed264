/*
 * Performs one blocking HTTP GET on the IO dispatcher and turns every failure into null.
 */
package app.core

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkController {
    /**
     * HTTP GET; answers the body on status 200, else null.
     */
    suspend fun get(url: String, timeoutMillis: Long): String? = withContext(Dispatchers.IO) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = timeoutMillis.toInt()
            connection.readTimeout = timeoutMillis.toInt()
            // Any status but 200, even another 2xx, gives null and the body is never read.
            if (connection.responseCode == 200) connection.inputStream.bufferedReader().use { it.readText() } else null
        } catch (e: java.io.IOException) {
            null
        }
    }
}
