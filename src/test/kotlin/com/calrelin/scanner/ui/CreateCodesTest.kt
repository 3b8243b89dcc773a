/*
 * Exercises code creation across screens under Robolectric. The create screen's QR and barcode
 * tabs start CreatorActivity with a CreateType. A filled form is generated through CreateTestEnv
 * into an intent for GeneratorActivity, and the image the generator shows is decoded back with
 * ZXing. The same image is checked after it is saved to the gallery and shared through a
 * FileProvider URI. It is checked again with the barcode text setting and the picked QR colour
 * changed in ConfigHost. setUp starts ad loading first so the native ad containers can fill.
 */
package com.calrelin.scanner.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.model.CreateType
import com.calrelin.scanner.ui.CreateTestEnv.app
import com.calrelin.scanner.ui.CreateTestEnv.bitmapOf
import com.calrelin.scanner.ui.CreateTestEnv.creator
import com.calrelin.scanner.ui.CreateTestEnv.decode
import com.calrelin.scanner.ui.CreateTestEnv.fill
import com.calrelin.scanner.ui.CreateTestEnv.generate
import com.calrelin.scanner.ui.CreateTestEnv.idle
import com.calrelin.scanner.ui.CreateTestEnv.text
import com.calrelin.scanner.ui.activity.CreateQRActivity
import com.calrelin.scanner.ui.activity.CreatorActivity
import com.calrelin.scanner.ui.activity.GeneratorActivity
import com.calrelin.scanner.ui.dialog.ColorPickerDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Choose a type, fill its form, generate, save and share, and the QR colour. */
@RunWith(RobolectricTestRunner::class)
class CreateCodesTest {

    @Before
    fun setUp() = CreateTestEnv.startAds()

    /**
     * Scrolls first so a tile past the visible area gets a view holder, then runs 100 ms of main
     * looper time for layout.
     */
    private fun tile(rv: RecyclerView, position: Int): View {
        rv.scrollToPosition(position)
        idle(100)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Opens the generator with the intent a form produced, then runs 500 ms of looper time before
     * the test reads the preview.
     */
    private fun generator(started: Intent) =
        Robolectric.buildActivity(GeneratorActivity::class.java, started).setup().get().also { idle(500) }

    @Test
    fun createScreenTabsListEveryTypeAndATileOpensItsForm() {
        val activity = Robolectric.buildActivity(CreateQRActivity::class.java,
            Intent(app, CreateQRActivity::class.java)).setup().get()
        idle(500)
        val qr = activity.findViewById<RecyclerView>(R.id.rv_qrcode)
        // 18 QR types; positions 0 and 17 are the first tile (URL) and the last tile (PayPal).
        assertEquals(18, qr.adapter!!.itemCount)
        tile(qr, 0).performClick()
        val url = shadowOf(activity).nextStartedActivity
        assertEquals(CreatorActivity::class.java.name, url.component!!.className)
        assertEquals(CreateType.TYPE_URL, url.getSerializableExtra(CreatorActivity.KEY_CREATE_TYPE))
        tile(qr, 17).performClick() // the last extra
        assertEquals(CreateType.TYPE_PAYPAL,
            shadowOf(activity).nextStartedActivity.getSerializableExtra(CreatorActivity.KEY_CREATE_TYPE))

        // Selecting the barcode item switches tabs; the barcode list then holds 12 entries with
        // Aztec at position 11.
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_barcode
        idle(500)
        val barcode = activity.findViewById<RecyclerView>(R.id.rv_barcode)
        assertEquals(12, barcode.adapter!!.itemCount)
        tile(barcode, 11).performClick()
        val aztec = shadowOf(activity).nextStartedActivity
        assertEquals(CreateType.TYPE_AZTEC, aztec.getSerializableExtra(CreatorActivity.KEY_CREATE_TYPE))

        // the creator shows that type's form, and a free user gets the bottom native ad
        val form = Robolectric.buildActivity(CreatorActivity::class.java, aztec).setup().get()
        idle(1000)
        // The container must hold the Aztec form fragment for the type passed in the intent.
        assertEquals("TypeCreateAztecFragment", form.supportFragmentManager.findFragmentById(R.id.fl_container)!!.javaClass.simpleName)
        listOf(activity.mViewBinding.nativeAdContainer, form.mViewBinding.nativeAdContainer).forEach {
            assertEquals(View.VISIBLE, it.visibility)
            assertTrue(it.childCount > 0)
        }
    }

    @Test
    fun qrFormGeneratesAnImageThatDecodesBackAndIsSavedAndShared() {
        val form = creator(CreateType.TYPE_WIFI)
        // The SSID and password fields of the Wi-Fi form; the other fields keep their defaults.
        fill(form, R.id.set_content_ssid to "Home Net", R.id.set_content_password to "s3cret")
        val started = generate(form).started!!
        assertEquals(BarcodeFormat.QR_CODE, started.getSerializableExtra(GeneratorActivity.KEY_BARCODE_FORMAT))
        // Only SSID and password were typed, so T:WPA and H:false come from the form's defaults.
        val content = "WIFI:S:Home Net;T:WPA;P:s3cret;H:false;;"
        assertEquals(content, started.getStringExtra(GeneratorActivity.KEY_CONTENT))

        val activity = generator(started)
        val binding = activity.mViewBinding
        assertEquals(content, binding.tvContent.text.toString())
        // decode pads the bitmap with a white border first, so a preview drawn edge to edge still
        // decodes.
        val result = decode(bitmapOf(binding.ivPreview))
        assertEquals(BarcodeFormat.QR_CODE to content, result.barcodeFormat to result.text)
        assertEquals(View.VISIBLE, binding.nativeAdContainer.visibility)

        binding.stvSave.performClick()
        idle()
        assertEquals(text(R.string.msg_image_save_success), ShadowToast.getTextOfLatestToast())
        // Saving writes one image to a QRScanner folder under the public DCIM directory; single
        // fails if that folder holds more or fewer files.
        val gallery = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "QRScanner")
        assertEquals(content, decode(android.graphics.BitmapFactory.decodeFile(gallery.listFiles()!!.single().path)).text)

        binding.stvShare.performClick()
        idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share goes through a chooser whose EXTRA_INTENT is the actual ACTION_SEND.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "image/*", send.action to send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.calrelin.scanner.fileprovider", uri.authority)
        // The URI's last segment names a file under cache/QRScanner; mapping that file back
        // through FileProvider must give the same URI, which ties the shared content to that file.
        val shared = File(app.cacheDir, "QRScanner/" + uri.lastPathSegment)
        assertEquals(uri, FileProvider.getUriForFile(app, uri.authority!!, shared))
        assertEquals(content, decode(android.graphics.BitmapFactory.decodeFile(shared.path)).text)
    }

    @Test
    fun barcodeFormGeneratesItsFormatWithOrWithoutTheTextAsSettingsSay() {
        val form = creator(CreateType.TYPE_EAN_13)
        // Only twelve digits are typed; the decoded EAN-13 text ends in the check digit 1, which
        // the generated code adds.
        fill(form, R.id.set_content to "400638133393")
        val started = generate(form).started!!
        assertEquals(BarcodeFormat.EAN_13, started.getSerializableExtra(GeneratorActivity.KEY_BARCODE_FORMAT))

        // The same intent is rendered twice, with the content text hidden and then shown; the text
        // version must keep the width and be taller.
        ConfigHost.setShowBarcodeContent(app, false)
        val plain = bitmapOf(generator(started).mViewBinding.ivPreview)
        ConfigHost.setShowBarcodeContent(app, true)
        val withText = bitmapOf(generator(started).mViewBinding.ivPreview)
        val result = decode(withText)
        assertEquals(BarcodeFormat.EAN_13 to "4006381333931", result.barcodeFormat to result.text)
        assertEquals(plain.width, withText.width)
        assertTrue(withText.height > plain.height)
    }

    @Test
    fun colourPickedInTheDialogIsTheColourOfGeneratedQrCodes() {
        val form = creator(CreateType.TYPE_TEXT)
        var changed = false
        val dialog = ColorPickerDialog(form) { changed = true }
        dialog.show()
        idle()
        assertEquals(listOf(text(R.string.cancel), text(R.string.confirm)),
            listOf(dialog.mViewBinding.tvCancel, dialog.mViewBinding.tvConfirm).map { it.text.toString() })
        val bar = dialog.mViewBinding.colorPickerView.findViewById<View>(com.pelvalor.widget.R.id.rl_color_bar)
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, 0f, 0)
        bar.dispatchTouchEvent(down) // the middle of the hue bar: cyan
        // Confirm stores the picked colour in ConfigHost and calls the listener passed to the
        // dialog, which sets changed.
        dialog.mViewBinding.tvConfirm.performClick()
        idle()
        assertTrue(changed)
        assertEquals(Color.CYAN, ConfigHost.getImageColor(app))

        fill(form, R.id.set_content to "colour")
        val image = bitmapOf(generator(generate(form).started!!).mViewBinding.ivPreview)
        // Reads every pixel of the generated image; only cyan modules and white may appear, with
        // no blended colours.
        val px = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        assertEquals(setOf(Color.CYAN, Color.WHITE), px.toSet())
        // The cyan code still decodes because decode falls back to the global threshold.
        assertEquals("colour", decode(image).text)
    }
}
