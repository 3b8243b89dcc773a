/*
 * Wraps a Preferences DataStore in blocking get and set calls for the IStore interface. Each
 * setter runs an edit transaction inside runBlocking, and each getter reads the first emitted
 * snapshot of the data flow, falling back to the caller's default when the typed key is absent.
 * Subclasses supply the actual store through the abstract property, and every call blocks the
 * calling thread until its read or write completes.
 */
package com.pelvalor.database.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.pelvalor.database.IStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * @ClassName: EasyDataStoreTest
 * @Description: 基本的 DataStore 使用封装
 */
abstract class EasyDataStoreTest(@JvmField val name: String) : IStore {

    companion object {
        /**
         * Context extension that lazily creates a file-backed preferences store through the
         * preferencesDataStore delegate; it is separate from the abstract property below, which
         * subclasses must implement.
         */
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = javaClass.simpleName)
    }

    /**
     * The store that every method reads and writes; subclasses must provide it before any call is
     * made.
     */
    abstract val dataStore: DataStore<Preferences>

    override fun setValue(key: String, value: Boolean) {
        // edit suspends until the change is written, so runBlocking makes the setter return only
        // after persistence; calling it on the main thread blocks that thread for the whole write.
        runBlocking {
            dataStore.edit { it[booleanPreferencesKey(key)] = value }
        }
    }

    override fun setValue(key: String, value: Int) {
        runBlocking {
            dataStore.edit { it[intPreferencesKey(key)] = value }
        }
    }


    override fun setValue(key: String, value: Long) {
        runBlocking {
            dataStore.edit { it[longPreferencesKey(key)] = value }
        }
    }

    override fun setValue(key: String, value: Float) {
        runBlocking {
            dataStore.edit { it[floatPreferencesKey(key)] = value }
        }
    }

    override fun setValue(key: String, value: Double) {
        runBlocking {
            dataStore.edit { it[doublePreferencesKey(key)] = value }
        }
    }

    override fun setValue(key: String, value: String?) {
        runBlocking {
            dataStore.edit {
                // A null value clears the stored entry
                if (value != null) {
                    it[stringPreferencesKey(key)] = value
                } else {
                    it.remove(stringPreferencesKey(key))
                }
            }
        }
    }

    override fun getValue(key: String, defaultValue: Boolean): Boolean {
        return runBlocking {
            // first() takes the current snapshot and stops collecting, so the getter returns one
            // value instead of observing changes; for example, an unset key with defaultValue
            // false yields false.
            dataStore.data.map { it[booleanPreferencesKey(key)] ?: defaultValue }.first()
        }
    }

    override fun getValue(key: String, defaultValue: Int): Int {
        return runBlocking {
            dataStore.data.map { it[intPreferencesKey(key)] ?: defaultValue }.first()
        }
    }

    override fun getValue(key: String, defaultValue: Long): Long {
        return runBlocking {
            dataStore.data.map { it[longPreferencesKey(key)] ?: defaultValue }.first()
        }
    }

    override fun getValue(key: String, defaultValue: Float): Float {
        return runBlocking {
            dataStore.data.map { it[floatPreferencesKey(key)] ?: defaultValue }.first()
        }
    }

    override fun getValue(key: String, defaultValue: Double): Double {
        return runBlocking {
            dataStore.data.map { it[doublePreferencesKey(key)] ?: defaultValue }.first()
        }
    }

    /**
     * A stored string is returned when present; otherwise defaultValue is returned, which may
     * itself be null.
     */
    override fun getValue(key: String, defaultValue: String?): String? {
        return runBlocking {
            dataStore.data.map { it[stringPreferencesKey(key)] ?: defaultValue }.first()
        }
    }

    fun clearData() {
        runBlocking {
            // Removes every entry, of any type, in one transaction.
            dataStore.edit { it.clear() }
        }
    }

    override fun contains(key: String): Boolean {
        return runBlocking {
            // Builds a string key from the name and tests whether the current snapshot holds it.
            dataStore.data.map { it.contains(stringPreferencesKey(key)) }.first()
        }
    }

    override fun remove(key: String) {
        runBlocking {
            // Removes the entry through a string key for this name, the same form that setValue
            // with a null String uses.
            dataStore.edit { it.remove(stringPreferencesKey(key)) }
        }
    }

    override fun getAll(): String {
        return ""
    }
}
