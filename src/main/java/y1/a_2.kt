package y1

import android.app.Application
import androidx.lifecycle.ViewModel

open class a_2(
    application: Application
) : ViewModel() {

    @JvmField
    val d: Application = application

    // Returns the application, cast to the type the caller asks for.
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> f(): T {
        // The cast is unchecked, so a wrong T is not caught here but fails with ClassCastException
        // where the result is used.
        return d as T
    }
}
