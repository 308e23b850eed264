// Stand-in for the vendor's Open Measurement SDK, which no registry serves: activation does nothing.
package com.iab.omid.library.jungroup

import android.content.Context

object Omid {
    /**
     * The Open Measurement SDK's activate sets the SDK up, after which Omid.isActive answers true.
     */
    fun activate(context: Context) {}
}
