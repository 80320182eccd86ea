// Stand-in for androidx.lifecycle:lifecycle-runtime's LifecycleRegistry (Google Maven only):
// keeps the state and tells each observer of the events that reach it, on the calling thread.
package androidx.lifecycle

class LifecycleRegistry(private val owner: LifecycleOwner) : Lifecycle() {
    private val observers = LinkedHashMap<LifecycleObserver, LifecycleEventObserver>()
    private var state = State.INITIALIZED

    override val currentState: State get() = state

    override fun addObserver(observer: LifecycleObserver) {
        val target = Lifecycling.lifecycleEventObserver(observer)
        observers[observer] = target
        var reached = State.INITIALIZED
        while (reached < state && state != State.DESTROYED) {
            val event = Event.upFrom(reached) ?: break
            target.onStateChanged(owner, event)
            reached = event.targetState
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {
        observers.remove(observer)
    }

    fun handleLifecycleEvent(event: Event) {
        state = event.targetState
        observers.values.toList().forEach { it.onStateChanged(owner, event) }
    }
}
