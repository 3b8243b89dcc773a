/*
 * Maps each preferences snapshot to whether it holds the named key.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Flow<Preferences>.containsKeyFlow(
    key: String
): Flow<Boolean> = map {
    // Emits true when the snapshot has the key and false when it does not, re-evaluated on every
    // snapshot.
    it.contains(stringPreferencesKey(key))
}
