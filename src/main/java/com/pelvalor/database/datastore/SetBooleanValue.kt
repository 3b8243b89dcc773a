/*
 * Writes a fixed boolean under the named key when run as a preferences edit transform, replacing
 * any value stored there before.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey

internal class SetBooleanValue(
    private val key: String,
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[booleanKey(name = key)] = value
    }
}
