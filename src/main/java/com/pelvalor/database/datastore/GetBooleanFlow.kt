/*
 * Maps each preferences snapshot to the boolean stored under a name, or to a fallback when none is
 * stored.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Preferences>.getBooleanFlow(
    key: String, defaultValue: Boolean,
): Flow<Boolean> = map {
    // An absent key emits defaultValue, but a stored false stays false because only null falls
    // back.
    it[booleanPreferencesKey(key)] ?: defaultValue
}
