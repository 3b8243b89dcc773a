/*
 * Drives BaseCameraScan, set up as MainActivity sets it up, with pictures handed to
 * StandInCamera.feed, and checks what the result callback and the viewfinder do with the barcodes
 * found. Each test feeds a picture, calls startCamera, then lets the main looper's clock run
 * through runUntil until the callbacks have fired. The callback records each result and then turns
 * analysis off, so every test sees at most one result list. @Before builds the scan freshly for
 * each test, and @After clears the fed picture and releases the scan.
 */
package com.calrelin.scanner.zxing

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.camera.core.StandInCamera
import com.calrelin.scanner.databinding.ActivityMainBinding
import com.calrelin.scanner.zxing.camerascan.AnalyzeResult
import com.calrelin.scanner.zxing.camerascan.BaseCameraScan
import com.calrelin.scanner.zxing.camerascan.CameraScan
import com.calrelin.scanner.zxing.camerascan.util.PointUtils
import com.calrelin.scanner.zxing.mlkit.analyze.BarcodeScanningAnalyzer
import com.calrelin.scanner.zxing.ScanTestEnv.advanceFrames
import com.calrelin.scanner.zxing.ScanTestEnv.picture
import com.calrelin.scanner.zxing.ScanTestEnv.qr
import com.calrelin.scanner.zxing.ScanTestEnv.runUntil
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Camera frames through BaseCameraScan and BarcodeScanningAnalyzer on MainActivity's layout, as MainActivity joins them. */
@RunWith(RobolectricTestRunner::class)
class CameraScanTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val results = mutableListOf<AnalyzeResult<List<Barcode>>>()
    private var failures = 0
    private val binding = ActivityMainBinding.inflate(activity.layoutInflater)
    private val flashlight = binding.ivFlashlight
    /**
     * Assigned in start() before each test, because its callback refers back to it to switch
     * analysis off.
     */
    private lateinit var scan: CameraScan<List<Barcode>>

    @Before
    fun start() {
        scan = BaseCameraScan<List<Barcode>>(activity, binding.previewView)
        scan.setAnalyzer(BarcodeScanningAnalyzer(Barcode.FORMAT_ALL_FORMATS))
            .setPlayBeep(true)
            .setVibrate(true)
            .bindFlashlightView(flashlight)
            .setOnScanResultCallback(object : CameraScan.OnScanResultCallback<List<Barcode>> {
                override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
                    results.add(result)
                    // Because analysis stops after the first result, later frames of the same
                    // picture add nothing, and results.single() below holds.
                    scan.setAnalyzeImage(false) // as MainActivity does on a result
                }

                override fun onScanResultFailure() {
                    failures++
                }
            })
    }

    @After
    fun stop() {
        // Clears the picture before releasing, so the next test starts with nothing fed.
        StandInCamera.feed(null)
        scan.release()
    }

    @Test
    fun frameWithOneCodeGivesTheBarcodeWithItsPartsAndVibrates() {
        StandInCamera.feed(picture(qr("WIFI:T:WPA;S:Home Net;P:pa55word;;")))
        scan.startCamera()
        // runUntil gives up silently after about 200 rounds, so a missing result fails at
        // results.single() rather than here.
        runUntil { results.isNotEmpty() }

        val barcode = results.single().result.single()
        assertEquals(Barcode.FORMAT_QR_CODE, barcode.format)
        assertEquals(Barcode.TYPE_WIFI, barcode.valueType)
        assertEquals("Home Net", barcode.wifi!!.ssid)
        assertEquals("pa55word", barcode.wifi!!.password)
        assertEquals(Barcode.WiFi.TYPE_WPA, barcode.wifi!!.encryptionType)
        val box = barcode.boundingBox!!
        val bitmap = results[0].bitmap!!
        // qr() makes a 300 px code, and picture() puts it 40 px from the left edge, so its centre
        // lands at 40 + 150 = 190. The 150..230 range allows 40 px of slack around that.
        assertTrue(box.left >= 0 && box.right <= bitmap.width && box.centerX() in 150..230)
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // setVibrate(true) is expected to give a single 200 ms vibration for the result.
        assertEquals(200L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun frameWithNoCodeKeepsScanningAndAnalysisOffDropsFrames() {
        val blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        StandInCamera.feed(blank)
        scan.startCamera()
        runUntil { failures >= 3 }
        // This needs its own check because runUntil returns without failing when the condition
        // never comes true.
        assertTrue(failures >= 3)
        assertTrue(results.isEmpty())

        scan.setAnalyzeImage(false)
        StandInCamera.feed(picture(qr("hello")))
        // Snapshot taken after analysis is off, so any new failure would show a frame was still
        // analysed.
        val before = failures
        advanceFrames(10)
        assertTrue(results.isEmpty())
        // With analysis off, even a frame holding a code gives neither a result nor a failure.
        assertEquals(before, failures)
    }

    @Test
    fun frameWithSeveralCodesGivesEachAndTappingItsPointPicksIt() {
        StandInCamera.feed(picture(qr("first"), qr("second")))
        scan.startCamera()
        runUntil { results.isNotEmpty() }
        val result = results.single()
        assertEquals(setOf("first", "second"), result.result.map { it.rawValue }.toSet())

        // MainActivity places a point per code on the viewfinder, then a tap on one opens that code
        val viewfinder = binding.viewfinderView
        // Two 300 px codes make a picture of 300 + 300 + 3 × 40 = 720 by 300 + 80 = 380. A 1440 ×
        // 760 view is therefore exactly twice that size on each axis.
        viewfinder.layout(0, 0, 1440, 760) // the frame (720 x 380) shown at twice its size
        val points = result.result.map {
            PointUtils.transform(it.boundingBox!!.centerX(), it.boundingBox!!.centerY(),
                result.imageWidth, result.imageHeight, viewfinder.width, viewfinder.height, false)
        }
        val second = result.result.indexOfFirst { it.rawValue == "second" }
        // The second code starts at 40 + 300 + 40 = 380, so its centre is (530, 190). Doubled,
        // that is (1060, 380), which is checked within 30 px. The first code's centre x is 190,
        // which becomes 380.
        assertEquals(1060f, points[second].x.toFloat(), 30f) // code centres 530 / 190
        assertEquals(380f, points[second].y.toFloat(), 30f)
        // 1 - second picks the other index, which works only because exactly two codes are
        // present.
        assertEquals(380f, points[1 - second].x.toFloat(), 30f)
        var picked = -1
        viewfinder.setOnItemClickListener { picked = it }
        viewfinder.showResultPoints(ArrayList<Point>(points))
        assertTrue(viewfinder.isShowPoints)
        val t = SystemClock.uptimeMillis()
        val p = points[second]
        // The tap lands 5 px off the point, so a touch near a point, not just on it, is expected
        // to pick it. Down and up share one time stamp.
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x + 5f, p.y - 5f, 0))
        viewfinder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x + 5f, p.y - 5f, 0))
        assertEquals(second, picked)
        // showScanner is expected to clear the points, which isShowPoints then reports.
        viewfinder.showScanner()
        assertFalse(viewfinder.isShowPoints)
    }

    @Test
    fun torchAndZoomChangeTheCameraState() {
        // Declaring the flash feature is what lets hasFlashUnit report true below.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        scan.startCamera()
        // startCamera binds asynchronously, so the test waits until the private camera field is
        // set.
        runUntil { cameraOf(scan) != null }
        assertTrue(scan.hasFlashUnit())

        scan.enableTorch(true)
        assertTrue(scan.isTorchEnabled())
        // bindFlashlightView keeps the view's selected state in step with the torch, both on and
        // off.
        assertTrue(flashlight.isSelected)
        scan.enableTorch(false)
        assertFalse(scan.isTorchEnabled())
        assertFalse(flashlight.isSelected)

        // lineZoomTo takes 0..1. The test expects 1 to map to the maximum ratio and 0 to the
        // minimum.
        scan.lineZoomTo(1f)
        val camera = cameraOf(scan)!!
        assertEquals(StandInCamera.MAX_ZOOM_RATIO, camera.cameraInfo.zoomState.value!!.zoomRatio, 0.001f)
        scan.lineZoomTo(0f)
        assertEquals(StandInCamera.MIN_ZOOM_RATIO, camera.cameraInfo.zoomState.value!!.zoomRatio, 0.001f)
    }

    /**
     * Reads BaseCameraScan's private camera field by reflection. It gives null until the camera is
     * bound.
     */
    private fun cameraOf(scan: CameraScan<*>): androidx.camera.core.Camera? =
        BaseCameraScan::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scan)
            as androidx.camera.core.Camera?
}
