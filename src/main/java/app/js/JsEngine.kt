/*
 * Runs JavaScript through Rhino in a single global scope that persists across calls, so objects
 * that one script registers or defines stay visible to later scripts.
 */
package app.js

import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject

interface JsEngine {
    val listeners: MutableList<JsEngineListener>
    fun register(name: String, obj: Any)
    fun evaluate(script: String): Any?
}

interface JsEngineListener

/**
 * Runs scripts in one global scope of Rhino, with the ES6 language version.
 */
class JsEngineImpl : JsEngine {
    override val listeners = mutableListOf<JsEngineListener>()
    private val global = enter { it.initStandardObjects() }

    /**
     * Makes the object a global of the given name for scripts.
     */
    override fun register(name: String, obj: Any) = enter {
        ScriptableObject.putProperty(global, name, Context.javaToJS(obj, global))
    }

    override fun evaluate(script: String): Any? = enter { it.evaluateString(global, script, "script", 1, null) }

    /**
     * Each call enters a Rhino context bound to the current thread and leaves it when the block
     * ends, even on an exception.
     */
    private fun <T> enter(block: (Context) -> T): T = Context.enter().use {
        it.languageVersion = Context.VERSION_ES6
        block(it)
    }
}
