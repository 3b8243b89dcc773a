package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey as doubleKey
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the stored value, falling back to the default when absent.
internal class DoubleValueFlowCollector<in T>(
    private val collector: FlowCollector<Double>,
    private val key: String,
    private val defaultValue: Double,
) : FlowCollector<T> {

    /**
     * The cast throws ClassCastException if anything but Preferences arrives; a missing key emits
     * defaultValue, so absent and stored-default values look the same downstream.
     */
    override suspend fun emit(value: T) {
        (value as Preferences)
            .get(doubleKey(name = key))
            .let { it ?: defaultValue }
            .let { collector.emit(value = it) }
    }
}
