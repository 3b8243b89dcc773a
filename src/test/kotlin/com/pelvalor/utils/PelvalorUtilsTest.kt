/*
 * Checks the utility helpers under Robolectric, using a real application and a fresh temporary
 * folder for each test. The tests cover a zip round trip, MIME detection by content, a
 * file-provider URI, time and number formatting, the process-wide custom locale and a
 * foreground-service start. The service test binds a TestService through the shadow application
 * and starts it with ServiceStarter. It then feeds the captured start intent to onStartCommand and
 * drains the main looper before checking the callback.
 */
package com.pelvalor.utils

import com.pelvalor.utils.tool.AndroidUtils
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.pelvalor.utils.ext.ifNull
import com.pelvalor.utils.ext.ifNullOrEmpty
import com.pelvalor.utils.mimemagic.MimeData
import com.pelvalor.utils.service.ForegroundService
import com.pelvalor.utils.service.ServiceStarter
import com.pelvalor.utils.tool.CustomLocaleUtils
import com.pelvalor.utils.tool.FileUtils
import com.pelvalor.utils.tool.StringUtils
import com.pelvalor.utils.tool.TimeUtils
import com.pelvalor.utils.tool.ZipUtils
import java.io.File
import java.util.Locale
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PelvalorUtilsTest {
    @get:Rule val folder = TemporaryFolder()
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Written under a .txt name, so an image type can only come from the bytes themselves.
     */
    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 13)

    @Test
    fun zipKeepsFilesAndMimeIsDetectedByContent() {
        val dir = folder.newFolder("photos")
        val image = File(dir, "photo.txt").apply { writeBytes(png) }
        val zip = folder.newFile("photos.zip")

        // The entry is read back as photos/photo.txt, so the zip must keep the folder name as a
        // prefix; any other entry name makes getEntry return null and the read fail.
        assertTrue(ZipUtils.zip(dir, zip))
        val extracted = folder.newFile("extracted")
        ZipFile(zip).use { z -> extracted.writeBytes(z.getInputStream(z.getEntry("photos/photo.txt")).readBytes()) }
        assertTrue(FileUtils.contentEquals(image, extracted))

        // the content wins over the name
        assertEquals("image/png", MimeData.fromFile(image).mimeType)
        assertTrue(MimeData.fromFile(image).isImage)
        assertEquals("application/zip", MimeData.fromFile(zip).mimeType)
        assertTrue(MimeData.fromFile(zip).isArchive)
    }

    @Test
    fun fileUriIsServedByTheAppsCoreFileProvider() {
        // Expected mapping: cacheDir/QRScanner becomes the cache_qr path under the
        // packageName.core.fileProvider authority; a null result fails at the !! operator.
        val uri = AndroidUtils.getFileUri(app, File(app.cacheDir, "QRScanner/code.png"))!!
        assertEquals("content://${app.packageName}.core.fileProvider/cache_qr/code.png", uri.toString())
    }

    @Test
    fun mimeRulesForUnknownContentAndDirectories() {
        val unknown = folder.newFile("data.qqq").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val data = MimeData.fromFile(unknown)
        assertNull(data.mimeType)
        assertFalse(data.isImage || data.isArchive || data.isText)
        assertThrows(IllegalArgumentException::class.java) { MimeData.fromFile(folder.root) }
        assertFalse(ZipUtils.zip(File(folder.root, "missing"), folder.newFile("none.zip")))
    }

    @Test
    fun timeAndStringHelpers() {
        // Worked values: 01:30.5 is 60000 + 30500 = 90500 ms, 1:02:03 is 3600000 + 120000 + 3000 =
        // 3723000 ms, and text that does not parse gives 0.
        assertEquals(90500L, TimeUtils.formatDurationTime("01:30.5"))
        assertEquals(3_723_000L, TimeUtils.formatDurationTime("1:02:03"))
        assertEquals(0L, TimeUtils.formatDurationTime("x:y"))
        // Minutes are padded to two digits and seconds get two decimals; with hours present, as
        // for -3723000 ms, the hour is not padded and the sign leads.
        assertEquals("01:30.50", TimeUtils.formatDurationTime(90500L))
        assertEquals("-1:02:03.00", TimeUtils.formatDurationTime(-3_723_000L))
        assertEquals("1.2m", StringUtils.getHumanFriendlyNumber(1_250_000))
        assertEquals("456k", StringUtils.getHumanFriendlyNumber(456_789))
        // 1.5 MB for 1500000 bytes only holds with 1000-byte units; 1024-based units would give
        // about 1.43.
        assertEquals("1.5 MB", StringUtils.getHumanFriendlyByteCount(1_500_000))
        assertEquals("", ifNull(null))
        assertEquals("-", "".ifNullOrEmpty("-"))
        assertEquals("a", "a".ifNullOrEmpty("-"))
    }

    @Test
    fun customLocaleIsAppliedToResources() {
        // The locale is process-wide, so finally resets it to null even if an assertion fails;
        // after that getLocale falls back to the system default.
        try {
            CustomLocaleUtils.setLocale(Locale.FRANCE)
            CustomLocaleUtils.applyLocale(app)
            assertEquals(Locale.FRANCE, app.resources.configuration.locales[0])
            assertEquals(Locale.FRANCE, CustomLocaleUtils.getLocale())
        } finally {
            CustomLocaleUtils.setLocale(null)
        }
        assertEquals(Locale.getDefault(), CustomLocaleUtils.getLocale())
    }

    class TestService : ForegroundService() {
        var inForeground = false
        override fun onBindForForeground(intent: Intent?) = object : BinderForForeground() {
            override val thisService: ForegroundService get() = this@TestService
        }

        /**
         * Sets a flag so the test can see that the start reached the foreground step.
         */
        override fun startForegroundToAvoidANR() {
            inForeground = true
        }
    }

    @Test
    fun foregroundServiceStartCompletesWhenServiceReportsItsToken() {
        // Clears the singleton so a starter kept from an earlier test is not reused.
        ServiceStarter.gInstance = null
        val service = Robolectric.setupService(TestService::class.java)
        // Robolectric performs no real binding, so the shadow application is told to answer a bind
        // to this component with the service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TestService::class.java), service.onBind(null)
        )
        var started: Boolean? = null
        ServiceStarter.getInstance(app)
            .startForegroundService(true, Intent(app, TestService::class.java), null) { started = it }

        // the service gets the start token with its intent and hands it back on start
        val intent = shadowOf(app).nextStartedService
        assertTrue(intent.hasExtra(ForegroundService.INTENT_EXTRA_KEY_SERVICE_START_TOKEN))
        // Hands the token back; the looper is then drained so that posted callbacks run before
        // started is checked.
        service.onStartCommand(intent, 0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, started)
        assertTrue(service.inForeground)
    }
}
