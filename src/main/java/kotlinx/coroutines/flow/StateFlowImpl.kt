package kotlinx.coroutines.flow

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.internal.AbstractSharedFlow
import kotlinx.coroutines.flow.internal.NULL

/**
 * Holds the state boxed as Any so a null T is stored as the NULL marker; _state is never null,
 * which lets a null expectedState mean "no CAS" in updateState.
 */
internal class StateFlowImpl<T>(
    initialState: Any
) : MutableStateFlow<T>, AbstractSharedFlow<StateFlowSlot>(), CancellableFlow<T> {

    private var sequence = 0 // serializes updates, value is always even when update is not in progress
    @Volatile // volatile for lock-free reading
    private var _state: Any = initialState
    public override var value: T
        get() = NULL.unbox(stateUpdater.get(this))
        set(state) { updateState(null, state ?: NULL) }

    /**
     * Returns false only when expectedState is non-null and differs from the current state. Only
     * one caller at a time runs the wake-up loop: an odd sequence marks it as running, and later
     * setters just store the value and bump sequence by 2.
     */
    private fun updateState(expectedState: Any?, newState: Any): Boolean {
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = _state
            if (expectedState != null && oldState != expectedState) return false // CAS support
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            _state = newState
            curSequence = sequence
            if (curSequence and 1 != 0) { // update is in progress
                sequence = curSequence + 2 // keep it odd, so the running update loops once more
                return true // updated
            }
            curSequence++ // make sequence odd
            sequence = curSequence
            // Slots are read under the lock but woken outside it, so makePending never runs while
            // this monitor is held.
            curSlots = slots
        }
        // Example: sequence 0 becomes 1 here; a concurrent set during the pass makes it 3, so the
        // check sees 3 != 1, wakes the slots again, and only then stores 4.
        while (true) {
            // wake up the collectors waiting for a new state
            curSlots?.forEach { it?.makePending() }
            // check if we have to retry
            synchronized(this) {
                if (sequence == curSequence) { // nothing changed, we are done
                    sequence = curSequence + 1 // make sequence even again
                    return true // done, updated
                }
                // reread everything for the next loop iteration
                curSequence = sequence
                curSlots = slots
            }
        }
    }

    public override suspend fun collect(collector: FlowCollector<T>) {
        // The slot is taken before onSubscription runs and is released in finally on every exit,
        // including cancellation inside emit or awaitPending.
        val slot = allocateSlot()
        try {
            if (collector is SubscribedFlowCollector<*>) collector.onSubscription()
            val curJob = coroutineContext[Job]
            // Null means nothing emitted yet, so the first state is always emitted, even when it
            // is the NULL marker.
            var oldState: Any? = null // previously emitted T!! | NULL (null -- nothing emitted yet)
            // collect loop

    while (true) {
        // Here the coroutine could have waited for a while to be dispatched,
                // so we use the most recent state here to ensure the best possible conflation of stale values
                var newState = _state
                // always check for cancellation
                curJob?.ensureActive()
                // Conflate value emissions using equality
                if (oldState == null || oldState != newState) {
                    // NULL.unbox turns the marker back into null.
                    collector.emit(NULL.unbox(newState))
                    oldState = newState
                }
                // Note: if awaitPending is cancelled, then it bails out of this loop and calls freeSlot
                if (!slot.takePending()) slot.awaitPending() // only await pending state updates
            }
        } finally {
            freeSlot(slot)
        }
    }

    override suspend fun emit(value: T) {
        // Never suspends. An equal value is dropped by updateState, so collectors are not woken
        // for it.
        this.value = value
    }
    
    override fun createSlot(): StateFlowSlot = StateFlowSlot()

    override fun createSlotArray(size: Int): Array<StateFlowSlot?> = arrayOfNulls(size)

    private companion object {
        // The getter reads _state through this updater.
        private val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }
}
