/*
 * Runs a subscription action against a SafeCollector that wraps upstream in the caller's context,
 * then releases it even on failure. It then recurses down a chain of nested
 * SubscribedFlowCollectors, while emit just forwards values to upstream; action and upstream must
 * be set before use.
 */
package kotlinx.coroutines.flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector

public class SubscribedFlowCollector<T> : FlowCollector<T> {
    public lateinit var action:
            suspend (FlowCollector<T>) -> Unit

    public lateinit var upstream: FlowCollector<T>

    override suspend fun emit(value: T) {
        upstream.emit(value)
    }

    public suspend fun onSubscription() {
        val safeCollector = SafeCollector<T>(upstream,
            coroutineContext
        )
        try {
            val upsteamFun = action
            upsteamFun(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }

        val nextUpstream = upstream
        if (nextUpstream is SubscribedFlowCollector<*>) {
            nextUpstream.onSubscription()
        }
    }
}
