/*
 * One process-wide instance holds the active delegate and the parameters given to the core script.
 */
package app.core

class SdkConfig {
    var delegate: DelegateImpl? = null

    /**
     * A JS object expression of what the native side tells the core script.
     */
    val nativeInitParams = "{}"

    companion object {
        val instance = SdkConfig()
    }
}
