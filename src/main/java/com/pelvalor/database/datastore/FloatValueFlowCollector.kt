package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey as floatKey
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the stored value, falling back to the default when absent.
internal class FloatValueFlowCollector<in T>(
    private val collector: FlowCollector<Float>,
    private val key: String,
    private val defaultValue: Float,
) : FlowCollector<T> {

    /**
     * The cast throws ClassCastException if anything but Preferences arrives; a missing key, or
     * one never written as a float, emits defaultValue.
     */
    override suspend fun emit(value: T) {
        (value as Preferences)
            .get(floatKey(name = key))
            .let { it ?: defaultValue }
            .let { collector.emit(value = it) }
    }
}
