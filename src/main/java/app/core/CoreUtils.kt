/*
 * deviceAddUtils returns the application context; runInBackground queues the block on
 * ThreadHelper's shared executor.
 */
package app.core

import android.content.Context

object CoreUtils {
    @JvmStatic
    fun deviceAddUtils(context: Context): Context = context.applicationContext

    @JvmStatic
    fun runInBackground(block: () -> Unit) {
        ThreadHelper.INSTANCE.executor.execute { block() }
    }
}
