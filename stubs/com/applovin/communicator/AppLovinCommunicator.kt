/*
 * Stand-in for AppLovin MAX's communicator (com.applovin.communicator, an ad service not on Maven
 * Central): the members AppLovinCommunicatorBridge reaches by reflection, plus publish, with which
 * a run or test hands a message to the subscribers of its topic, and the subscribed topics.
 */
package com.applovin.communicator

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class AppLovinCommunicator private constructor() {
    private val subscriptions = CopyOnWriteArrayList<Pair<AppLovinCommunicatorSubscriber, List<String>>>()

    fun subscribe(subscriber: AppLovinCommunicatorSubscriber, topics: List<String>) {
        subscriptions += subscriber to topics
    }

    val topics: List<String> get() = subscriptions.flatMap { it.second }

    fun publish(message: AppLovinCommunicatorMessage) {
        subscriptions.filter { message.topic in it.second }.forEach { it.first.onMessageReceived(message) }
    }

    companion object {
        private val instance = AppLovinCommunicator()

        @JvmStatic fun getInstance(context: Context) = instance
    }
}

interface AppLovinCommunicatorSubscriber {
    fun onMessageReceived(message: AppLovinCommunicatorMessage)

    fun getCommunicatorId(): String
}

class AppLovinCommunicatorMessage(val messageData: Bundle, val topic: String)
