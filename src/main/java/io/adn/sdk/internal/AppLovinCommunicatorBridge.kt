/*
 * Connects to the AppLovin communicator through reflection, subscribes a dynamic proxy to one
 * topic and republishes each received message on a shared flow. start is synchronized and caches
 * its first result, so later calls get the same success or failure without reconnecting. Messages
 * only reach the flow after a successful start.
 */
package io.adn.sdk.internal

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

internal class AppLovinCommunicatorBridge(
    private val appContext: Context,
    val topic: String,
) : CommunicatorBridge {
    /**
     * The flow has no replay, and tryEmit never suspends, so a message is lost when no collector
     * is subscribed or the 16-slot buffer is full.
     */
    private val messageFlow = MutableSharedFlow<CommunicatorMessage>(extraBufferCapacity = 16)
    override val flow: SharedFlow<CommunicatorMessage> = messageFlow.asSharedFlow()
    /**
     * Null means start has not run yet; it is read and written only inside the synchronized start.
     */
    private var startResult: CommunicatorStartResult? = null
    /**
     * Keeps a reference to the subscribed proxy; it is set only after subscribe succeeds.
     */
    private var proxy: Any? = null

    @Synchronized
    override fun start(): CommunicatorStartResult {
        // A failed first attempt is cached too, so a ClassNotFoundException yields
        // CommunicatorNotFoundResult on this and every later call, with no retry.
        return startResult ?: connectCommunicator().also { startResult = it }
    }

    /**
     * Any throwable from the lookups, getInstance or subscribe lands in the catch block below.
     */
    private fun connectCommunicator(): CommunicatorStartResult = try {
        val communicatorClazz = Class.forName("com.applovin.communicator.AppLovinCommunicator")
        val subscriberClazz = Class.forName("com.applovin.communicator.AppLovinCommunicatorSubscriber")
        val messageClazz = Class.forName("com.applovin.communicator.AppLovinCommunicatorMessage")
        val getTopic = messageClazz.getMethod("getTopic")
        val getData = messageClazz.getMethod("getMessageData")

        val messageMapper = MessageMapper(
            bridge = this,
            getTopic = getTopic,
            getData = getData,
        )

        val communicator = communicatorClazz.getMethod("getInstance", Context::class.java)
            .invoke(null, appContext)

        // The handler dispatches on method name: received messages are mapped and emitted, the id
        // is fixed, and other calls are forwarded.
        val subscriberProxy = Proxy.newProxyInstance(
            subscriberClazz.classLoader,
            arrayOf(subscriberClazz),
            { proxyObj, method, args ->
                when (method.name) {
                    "onMessageReceived" -> {
                        // Failures while mapping or emitting a message are ignored
                        runCatching {
                            // The mapper reads topic and data from the first argument; a null
                            // result emits nothing.
                            val message = messageMapper.toMessage(args?.firstOrNull())
                            message?.let(messageFlow::tryEmit)
                        }
                        null
                    }

                    "getCommunicatorId" -> "adn_sdk"
                    else -> ProxyInvoker.forward(proxyObj, method, args)
                }
            },
        )

        // Subscribes the proxy to a single-element topic list.
        communicatorClazz
            .getMethod("subscribe", subscriberClazz, List::class.java)
            .invoke(communicator, subscriberProxy, listOf(topic))
        proxy = subscriberProxy

        CommunicatorSuccess
    } catch (ex: Throwable) {
        // The SDK version is read on a best-effort basis and is null when it cannot be read.
        val version = runCatching {
            Class.forName("com.applovin.sdk.AppLovinSdk")
                .getField("VERSION")
                .get(null) as? String
        }.getOrNull()
        // InvocationTargetException is unwrapped to the exception thrown inside the invoked
        // method, falling back to itself.
        when (ex) {
            is ClassNotFoundException ->
                CommunicatorNotFoundResult(
                    mediationVersion = version,
                )

            is InvocationTargetException ->
                FailedMediationResult(
                    mediationVersion = version,
                    cause = ex.targetException ?: ex,
                )

            else ->
                FailedMediationResult(
                    mediationVersion = version,
                    cause = ex,
                )
        }
    }
}
