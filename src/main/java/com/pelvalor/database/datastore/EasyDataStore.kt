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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Base class that utilizes Jetpack Data Store Preferences API.
 */

abstract class EasyDataStore(
    name: String
) {
    // Preferences Data Store delegate, bound to an Android context.
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = name)

    /**
     * All reads and writes go through this store. Subclasses supply it, typically from the
     * Context.dataStore delegate above, which keeps one store per name.
     */
    abstract val dataStore: DataStore<Preferences>

    /**
     * Takes in a data store key and an object and puts the data into Data Store based on the type.
     *
     * @param key The key for the entry into Data Store
     * @param o The value for the entry into Data Store
     * @param <T> The type of o
     */
    fun <T> putData(key: String, o: T) {
        // Blocks the calling thread until the edit is written to disk. The suspend put functions
        // can be called directly from a coroutine instead.
        runBlocking {
            // Dispatch uses the runtime type of o, so a boxed Int saves as an Int entry. A null o
            // matches no branch and throws.
            when (o) {
                is Int -> putIntData(key, o)
                is Long -> putLongData(key, o)
                is String -> putStringData(key, o)
                is Boolean -> putBooleanData(key, o)
                is Float -> putFloatData(key, o)
                is Double -> putDoubleData(key, o)
                else -> throw IllegalArgumentException("This type cannot be saved to the Data Store")
            }
        }
    }

    /**
     * Gets the stored value of key in the Data Store
     *
     * @param key Key used to reference the stored value in Data Store
     * @param o Specifies type to retrieve from Data Store, also used as the default value
     * @param <T> Type of value. Values can only be Int, Long, String, Boolean, Float, and Double.
     * @return Value based on the key stored in Data Store. Returns o if key does not retrieve a value.
     */
    @SuppressWarnings("unchecked")
    fun <T> getData(key: String, o: T): T {
        // The type is picked from the runtime class of o, so the literal matters: getData("count",
        // 0L) reads a Long entry and getData("count", 0) reads an Int one. The unchecked cast back
        // to T holds because each branch returns the same type as o.
        return when (o) {
            is Int -> getIntData(key, o)
            is Long -> getLongData(key, o)
            is String -> getStringData(key, o)
            is Boolean -> getBooleanData(key, o)
            is Float -> getFloatData(key, o)
            is Double -> getDoubleData(key, o)
            else -> throw IllegalArgumentException("This type cannot be saved to the Data Store")
        } as T
    }

    /**
     * Clears all data in Data Store.
     */
    fun clearData(): Preferences {
        // Removes every key in this store, whatever its type, and returns the now-empty snapshot.
        return runBlocking {
            dataStore.edit { preferences ->
                preferences.clear()
            }
        }
    }

    /**
     * Put data into Data Store.
     */
    suspend fun putIntData(key: String, value: Int): Preferences {
        // edit() applies the change in one transaction and returns the Preferences as they are
        // after the write.
        return dataStore.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
        }
    }

    suspend fun putLongData(key: String, value: Long): Preferences {
        return dataStore.edit { preferences ->
            preferences[longPreferencesKey(key)] = value
        }
    }

    suspend fun putStringData(key: String, value: String): Preferences {
        return dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }

    suspend fun putBooleanData(key: String, value: Boolean): Preferences {
        return dataStore.edit { preferences ->
            preferences[booleanPreferencesKey(key)] = value
        }
    }

    suspend fun putFloatData(key: String, value: Float): Preferences {
        return dataStore.edit { preferences ->
            preferences[floatPreferencesKey(key)] = value
        }
    }

    suspend fun putDoubleData(key: String, value: Double): Preferences {
        return dataStore.edit { preferences ->
            preferences[doublePreferencesKey(key)] = value
        }
    }

    /**
     * Get data from Data Store.
     */
    fun getIntData(key: String, defaultValue: Int = 0): Int {
        // Blocks the calling thread until the first snapshot is read. first() takes one value and
        // stops collecting, so the call returns instead of waiting for later changes.
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[intPreferencesKey(key)] ?: defaultValue
            }.first()
        }
    }

    /**
     * Defaults to 0 when the key has no Long entry.
     */
    fun getLongData(key: String, defaultValue: Long = 0): Long {
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[longPreferencesKey(key)] ?: defaultValue
            }.first()
        }
    }

    /**
     * With no default, a missing key makes the non-null assertion below throw
     * NullPointerException, so callers that cannot be sure the key exists must pass a default.
     */
    fun getStringData(key: String, defaultValue: String? = null): String {
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[stringPreferencesKey(key)] ?: defaultValue
            }.first()!!
        }
    }

    fun getBooleanData(key: String, defaultValue: Boolean = false): Boolean {
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[booleanPreferencesKey(key)] ?: defaultValue
            }.first()
        }
    }

    fun getFloatData(key: String, defaultValue: Float = 0F): Float {
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[floatPreferencesKey(key)] ?: defaultValue
            }.first()
        }
    }

    fun getDoubleData(key: String, defaultValue: Double = 0.0): Double {
        return runBlocking {
            dataStore.data.map { preferences ->
                preferences[doublePreferencesKey(key)] ?: defaultValue
            }.first()
        }
    }

}
