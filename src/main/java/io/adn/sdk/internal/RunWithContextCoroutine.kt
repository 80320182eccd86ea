package io.adn.sdk.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// The load task is itself the suspend block run on the loader's dispatcher; its result is dropped.
@Suppress("UNCHECKED_CAST")
private suspend fun SessionHolder.runWithContext(request: PromotedAppInfo) {
    // The unchecked cast fails at runtime if LoadTask lacks this suspend function type.
    withContext(loader.dispatcher, LoadTask(request, loader, null) as suspend CoroutineScope.() -> Any?)
}
