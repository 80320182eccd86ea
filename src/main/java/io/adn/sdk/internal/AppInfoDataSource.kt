package io.adn.sdk.internal

import android.content.Context

/** The host app's own details from the package manager. */
class AppInfoDataSource(private val context: Context) {
    val appVersion: String
        get() = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
}
