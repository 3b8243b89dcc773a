/*
 * Reads a DataStorePreference's value from Preferences through its key, giving null when unset.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences

fun <V> Preferences.get(preference: DataStorePreference<V>): V? {
    return this[preference.key]
}
