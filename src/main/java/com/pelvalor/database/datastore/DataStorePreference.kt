package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences

/**
 * A typed preference of a Preferences Data Store, named by its key.
 */
class DataStorePreference<V>(val key: Preferences.Key<V>)
