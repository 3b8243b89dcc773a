/*
 * Stores a captured long under the named key when run as a preferences edit transform, overwriting
 * whatever that key held before.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey as longKey

internal class SetLongValue(
    private val key: String,
    private val value: Long,
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[longKey(key)] = value
    }
}
