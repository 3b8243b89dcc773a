/*
 * Maps each preferences snapshot to the Int stored under a name, or to a fallback when none is
 * stored.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Preferences>.getIntFlow(
    key: String, defaultValue: Int,
): Flow<Int> = map {
    // An absent key emits defaultValue, while a stored 0 is kept because only null falls back.
    it[intPreferencesKey(key)] ?: defaultValue
}
