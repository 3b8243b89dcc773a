/*
 * Maps each preferences snapshot to the Long stored under a name, or to a fallback when none is
 * stored.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Preferences>.getLongFlow(
    key: String, defaultValue: Long,
): Flow<Long> = map {
    // With defaultValue 10L, a snapshot without the key emits 10 and one holding 5L emits 5.
    it[longPreferencesKey(key)] ?: defaultValue
}
