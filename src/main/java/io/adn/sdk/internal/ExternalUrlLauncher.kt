/*
 * Opens ad click URLs outside the SDK, either in a Custom Tab or through an Android intent. Both
 * entry points catch every exception and report success as a Boolean, so callers never see a
 * throw. Each launch goes through a companion helper that logs a debug line before starting the
 * activity.
 */
package io.adn.sdk.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.safedk.android.utils.Logger

internal class ExternalUrlLauncher(private val activity: Activity) {

    fun launchInCustomTab(url: String): Boolean {
        // An unparseable URL returns false before any intent is built.
        val uri = UrlUtils.toUri(url) ?: return false
        return runCatching {
            launchUrlLogged(CustomTabsIntent.Builder()
            .setUrlBarHidingEnabled(true)
            .build(), activity, uri)
            true
        }.getOrDefault(false)
    }

    fun launchExternal(url: String): Boolean {
        return runCatching {
            val uri = UrlUtils.toUri(url)
            // intent: URIs are parsed as full intents; every other scheme becomes a plain
            // ACTION_VIEW.
            if (uri?.scheme == "intent") {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // The BROWSABLE category, cleared component and selector, and masked
                // grant-URI-permission flags mean the parsed intent resolves only by its action,
                // data and categories. It also cannot pass URI read or write grants that the URI
                // string asked for.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.flags = intent.flags and (
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    ).inv()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    startActivityLogged(activity, intent)
                } catch (e: ActivityNotFoundException) {
                    // Falls back to the intent's browser_fallback_url extra; if that extra is
                    // absent the original ActivityNotFoundException is rethrown, and
                    // launchExternal returns false.
                    val fallbackUrl = intent.getStringExtra("browser_fallback_url") ?: throw e
                    val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivityLogged(activity, fallbackIntent)
                }
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url),
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityLogged(activity, intent)
            }
        }.isSuccess
    }
    companion object {
        /**
         * Writes a debug log line, then starts the activity; a null intent returns without
         * starting anything and without throwing, so the caller still counts it as success.
         */
        fun startActivityLogged(activity: Activity, intent:Intent?){Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V"); if(intent == null) return; activity.startActivity(intent);}
        /**
         * Same pattern for Custom Tabs: logs, then launches; a null Uri is silently skipped.
         */
        fun launchUrlLogged(customTabsIntent: CustomTabsIntent, context: Context,url: Uri?){Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/browser/customtabs/CustomTabsIntent;->launchUrl(Landroid/content/Context;Landroid/net/Uri;)V"); if(url == null) return; customTabsIntent.launchUrl(context,url);}
    }
}
