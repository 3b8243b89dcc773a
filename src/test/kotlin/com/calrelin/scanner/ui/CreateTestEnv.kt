package com.calrelin.scanner.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.calrelin.scanner.R
import com.calrelin.scanner.model.CreateType
import com.calrelin.scanner.ui.activity.CreatorActivity
import com.pelvalor.ad.manager.holder.EmptyHolderActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What one press of a form's Generate button led to: the started screen's intent, or a toast. */
data class Outcome(val started: Intent?, val toast: String?)

object CreateTestEnv {

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due. With 0, only tasks
     * already due run.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The creator as CreatorActivity.start opens it from a screen, set up and showing the type's form. */
    fun creator(type: CreateType): CreatorActivity {
        // start is called from a real activity, so the intent holds exactly what start puts in it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CreatorActivity.start(host, type)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CreatorActivity::class.java, intent).setup().get().also { idle() }
    }

    fun fill(activity: Activity, vararg fields: Pair<Int, String>) {
        // This replaces the text of any TextView by id. Fields not listed keep their text.
        for ((id, text) in fields) activity.findViewById<android.widget.TextView>(id).text = text
    }

    /**
     * Presses Generate (after the click throttle's 300 ms) and waits for the IO content check to hand
     * back: returns the started screen or the toast shown.
     */
    fun generate(activity: Activity): Outcome {
        Thread.sleep(320)
        // The count is taken before the click, so a toast left from an earlier step is not
        // mistaken for this one.
        val toasts = ShadowToast.shownToastCount()
        activity.findViewById<android.view.View>(R.id.operate).performClick()
        // The check runs on an IO thread and posts back to the main looper. Polling goes up to 250
        // rounds of 10 ms on the looper plus 10 ms of real time. If neither a screen nor a toast
        // appears, both fields are null.
        repeat(250) {
            idle(10)
            // nextStartedActivity removes the intent it returns, so each call sees only new
            // starts.
            shadowOf(activity).nextStartedActivity?.let { return Outcome(it, null) }
            if (ShadowToast.shownToastCount() > toasts) return Outcome(null, ShadowToast.getTextOfLatestToast())
            Thread.sleep(10)
        }
        return Outcome(null, null)
    }

    /** Ads start loading as they do once the app's start screen has passed the consent check. */
    fun startAds() {
        Robolectric.buildActivity(EmptyHolderActivity::class.java).setup()
        idle()
    }

    fun text(id: Int): String = app.getString(id)

    fun bitmapOf(view: ImageView): Bitmap = (view.drawable as BitmapDrawable).bitmap

    /** Decodes a code image with ZXing, on a white border as a printed code has. */
    fun decode(code: Bitmap): Result {
        // A 40 px white margin is added on every side, 80 px in total per dimension, as a quiet
        // zone around the code.
        val out = Bitmap.createBitmap(code.width + 80, code.height + 80, Bitmap.Config.ARGB_8888)
        out.eraseColor(Color.WHITE)
        val px = IntArray(code.width * code.height)
        code.getPixels(px, 0, code.width, 0, 0, code.width, code.height)
        out.setPixels(px, 0, code.width, 40, 40, code.width, code.height)
        val all = IntArray(out.width * out.height)
        out.getPixels(all, 0, out.width, 0, 0, out.width, out.height)
        val source = RGBLuminanceSource(out.width, out.height, all)
        val hints = mapOf(DecodeHintType.TRY_HARDER to true)
        // large areas of a light colour need the global threshold
        return try {
            // The hybrid binarizer is tried first. The global one is the fallback.
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: NotFoundException) {
            MultiFormatReader().decode(BinaryBitmap(GlobalHistogramBinarizer(source)), hints)
        }
    }
}
