package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the stored value, falling back to the default when absent.
internal class StringValueFlowCollector<in T>(
    private val collector: FlowCollector<String>,
    private val key: String,
    private val defaultValue: String,
) : FlowCollector<T> {

    /**
     * The cast throws ClassCastException if anything but Preferences arrives; a missing key emits
     * defaultValue, so an unset key and a stored default cannot be told apart.
     */
    override suspend fun emit(value: T) {
        (value as Preferences)
            .get(stringKey(name = key))
            .let { it ?: defaultValue }
            .let { collector.emit(value = it) }
    }
}
