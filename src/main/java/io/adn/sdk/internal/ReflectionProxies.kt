/*
 * Reflection helpers that call a listener method by name and build dynamic proxies for an
 * interface. invokeMethod finds the method from the parameter types and passes the matching
 * values. createProxy sends every proxy call through proxyHandler, which answers the Object
 * methods itself and forwards all other calls to onCall.
 */
package io.adn.sdk.internal

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

internal object ReflectionProxies {

    fun invokeMethod(
        listenerInterface: Class<*>,
        listener: Any?,
        methodName: String,
        vararg args: Pair<Class<*>, Any?>
    ): Any? {
        return try {
            listenerInterface
                .getMethod(methodName, *args.map { it.first }.toTypedArray())
                .invoke(listener, *args.map { it.second }.toTypedArray())
        } catch (e: InvocationTargetException) {
            // Rethrows the exception that the invoked method itself raised, so callers see it
            // rather than the reflection wrapper.
            throw e.targetException
        }
    }

    fun createProxy(
        iface: Class<*>,
        onCall: (Array<Any?>) -> Any?
    ): Any {
        return Proxy.newProxyInstance(
            iface.classLoader,
            arrayOf(iface)
        ) { proxy, method, args ->
            proxyHandler(iface, onCall, proxy, method, args)
        }
    }

    private fun proxyHandler(
        iface: Class<*>,
        onCall: (Array<Any?>) -> Any?,
        proxy: Any,
        method: Method,
        args: Array<Any?>?
    ): Any? {
        // toString, hashCode and equals are answered without onCall: the interface's simple name,
        // the identity hash, and reference equality.
        return when (method.name) {
            "toString" -> iface.simpleName
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.getOrNull(0)
            else -> {
                // Every other interface call is forwarded; its result is not returned
                onCall(args ?: emptyArray())
                null
            }
        }
    }
}
