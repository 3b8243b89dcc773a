/*
 * Deletes one string entry when run as a preferences edit transform; removing a key that is not
 * stored changes nothing.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

internal class RemoveStringKey(private val key: String) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences
            .remove(key = stringKey(name = key))
    }
}
