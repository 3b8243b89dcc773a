/*
 * Stores a captured int under the named key when run as a preferences edit transform; any existing
 * value is overwritten.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey as intKey

internal class SetIntValue(
    private val key: String,
    private val value: Int,
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[intKey(key)] = value
    }
}
