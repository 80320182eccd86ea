/*
 * Gives the SDK's private preferences file, looked up by its name on every call.
 */
package io.adn.sdk.internal

import android.content.Context
import android.content.SharedPreferences

/** The SDK's own preferences file. */
internal class PreferencesProvider(private val context: Context) {
    fun sharedPreferences(): SharedPreferences = context.getSharedPreferences("adn_sdk", Context.MODE_PRIVATE)
}
