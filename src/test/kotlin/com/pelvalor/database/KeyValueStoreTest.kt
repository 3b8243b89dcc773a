/*
 * Checks that the app's key-value stores keep values when read back fresh from disk, and how they
 * treat nulls, types they do not support and mismatched types. SharedPreferences-backed stores are
 * reread through a new SharedPreferencesImpl on the same file, so a reread does not come from a
 * cached in-memory copy. DataStore stores are reopened on the same file after the first instance's
 * scope is cancelled.
 */
package com.pelvalor.database

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import org.robolectric.RuntimeEnvironment
import com.pelvalor.database.datastore.EasyDataStore
import com.pelvalor.database.preferences.StoreProxy
import com.pelvalor.remote.config.AppRemoteHost
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {
    @get:Rule val folder = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()

    /** What a restarted process reads: the store's file loaded afresh from disk. */
    private fun reloadFromDisk(name: String): SharedPreferences {
        // The file a store of this name writes under the app's data directory.
        val file = File(context.dataDir, "shared_prefs/$name.xml")
        // The framework's hidden implementation is built by reflection, so the file is parsed
        // afresh instead of returned from the context's cache.
        val constructor = Class.forName("android.app.SharedPreferencesImpl")
            .getDeclaredConstructor(File::class.java, Int::class.javaPrimitiveType)
        constructor.isAccessible = true
        return constructor.newInstance(file, Context.MODE_PRIVATE) as SharedPreferences
    }

    @Test
    fun storeProxyKeepsValuesAcrossRestart() {
        // Each setter reports success as true.
        assertTrue(AppRemoteHost.setTestEnable(context, true))
        assertTrue(AppRemoteHost.setInstallSource(context, "play"))
        assertTrue(AppRemoteHost.setFirstInitTime(context, 1234L))

        val reloaded = reloadFromDisk("app_config")
        assertTrue(reloaded.getBoolean(AppRemoteHost.KEY_TEST_ENABLED, false))
        assertEquals("play", reloaded.getString(AppRemoteHost.KEY_INSTALL_SOURCE, null))
        assertEquals(1234L, reloaded.getLong(AppRemoteHost.KEY_FIRST_INIT_TIME, 0))
        assertEquals("play", AppRemoteHost.getInstallSource(context))
    }

    private object Store : StoreProxy("test_store")

    @Test
    fun storeProxyTypesNullsAndErrors() {
        /**
         * A missing key yields the given default, null included.
         */
        assertNull(Store.getValue<String?>(context, "s", null))
        assertEquals(7, Store.getValue<Int>(context, "i", 7))
        Store.setValue(context, "s", "x")
        /**
         * After storing null, a read falls back to the default.
         */
        Store.setValue<String?>(context, "s", null)
        assertNull(Store.getValue<String?>(context, "s", null))
        Store.setValue(context, "d", 2.5)
        assertEquals(2.5, Store.getValue(context, "d", 0.0), 0.0)
        /**
         * List is not a supported value type, so the write is refused.
         */
        assertThrows(IllegalArgumentException::class.java) { Store.setValue(context, "l", listOf(1)) }
        // a value read through another type than it was stored with is not converted
        Store.setValue(context, "n", 1L)
        /**
         * Stored as Long and read as Int, the value is not converted, and the read throws.
         */
        assertThrows(ClassCastException::class.java) { Store.getValue(context, "n", 0) }
    }

    @Test
    fun analysisIdIsMadeOnceAndKept() {
        val id = UserAnalysisManager.getAnalysisID(context)
        assertEquals(id, UserAnalysisManager.getAnalysisID(context))
        // The id is written to the store named by BuildConfig.APP_CONFIG under analysis_id, so it
        // survives a restart.
        assertEquals(id, reloadFromDisk(BuildConfig.APP_CONFIG).getString("analysis_id", null))
        assertNotEquals("", id)
    }

    private class FileDataStore(file: File) : EasyDataStore("file_store") {
        /**
         * Each instance owns its scope. Cancelling it ends that DataStore, and DataStore allows
         * only one active instance per file.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        override val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(scope = scope) { file }
    }

    @Test
    fun easyDataStoreKeepsValuesAcrossRestart() {
        val file = File(folder.root, "store.preferences_pb")
        val first = FileDataStore(file)
        first.putData("count", 3)
        first.putData("name", "qr")
        first.putData("ratio", 0.5)
        // Must come before the second instance opens the same file.
        first.scope.cancel()

        val second = FileDataStore(file)
        assertEquals(3, second.getData<Int>("count", 0))
        assertEquals("qr", second.getData("name", ""))
        assertEquals(0.5, second.getData("ratio", 0.0), 0.0)
        assertThrows(IllegalArgumentException::class.java) { second.putData("list", listOf(1)) }
        // getStringData with no default throws for a missing key instead of returning null.
        assertThrows(NullPointerException::class.java) { second.getStringData("missing") }
        second.clearData()
        // After clearData, the typed getters return false and 0 for keys that are gone.
        assertFalse(second.getBooleanData("name"))
        assertEquals(0, second.getIntData("count"))
        second.scope.cancel()
    }
}
