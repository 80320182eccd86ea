package io.adn.sdk.internal

import java.lang.reflect.Method

/** Answers the Object methods a listener proxy receives; any other call returns null. */
internal object ProxyInvoker {
    fun forward(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "toString" -> proxy.javaClass.interfaces.firstOrNull()?.simpleName
        "hashCode" -> System.identityHashCode(proxy)
        "equals" -> proxy === args?.getOrNull(0)
        else -> null
    }
}
