/*
 * Turns a flow of preferences snapshots into a flow of one double setting, read afresh each time
 * it is collected.
 */
package com.pelvalor.database.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DoubleValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
    private val defaultValue: Double,
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        // Each snapshot yields one emission; when the key is absent, defaultValue is emitted
        // instead.
        upstream.collect(
            collector = DoubleValueFlowCollector(
                collector = collector,
                key = key,
                defaultValue = defaultValue,
            ),
        )
    }
}
