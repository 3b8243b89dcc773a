/*
 * Empties a mutable preferences object by removing all of its entries.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.clearDataEdit() = run {
    clear()
}
