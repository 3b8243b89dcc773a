// Stand-in for com.hjq.language (MultiLanguages, not served here): stores the app's chosen locale, applies it to the
// default Locale and to the resources of the given context and of the application, and reports whether it changed.
package com.hjq.language

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object MultiLanguages {

    private const val PREFS = "multi_languages"
    private const val KEY_LANGUAGE = "app_language"

    /** Returns true when [locale] differs from the language the app showed before, i.e. screens must be rebuilt. */
    @JvmStatic
    fun setAppLanguage(context: Context, locale: Locale): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val saved = prefs.getString(KEY_LANGUAGE, null)
        val previous = if (saved != null) Locale.forLanguageTag(saved) else context.resources.configuration.locales[0]
        prefs.edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()

        Locale.setDefault(locale)
        applyTo(context, locale)
        if (context.applicationContext !== context) applyTo(context.applicationContext, locale)
        return previous != locale
    }

    @Suppress("DEPRECATION")
    private fun applyTo(context: Context, locale: Locale) {
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocales(LocaleList(locale))
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
