package com.calrelin.scanner.zxing

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.calrelin.scanner.zxing.creator.CodeUtils
import com.google.android.gms.tasks.Task
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object ScanTestEnv {
    /** A white picture with the given code images laid out left to right, 40 px apart and from the edges. */
    fun picture(vararg codes: Bitmap): Bitmap {
        // Width is every code plus a 40 px gap before, between and after them. For example, two
        // 300 px codes give 600 + 40 × 3 = 720.
        val w = codes.sumOf { it.width } + 40 * (codes.size + 1)
        val h = (codes.maxOfOrNull { it.height } ?: 0) + 80
        // The picture is never smaller than 200 × 200, even when no codes or only thin codes are
        // passed.
        val out = Bitmap.createBitmap(maxOf(w, 200), maxOf(h, 200), Bitmap.Config.ARGB_8888)
        out.eraseColor(Color.WHITE)
        var x = 40
        for (c in codes) {
            val px = IntArray(c.width * c.height)
            c.getPixels(px, 0, c.width, 0, 0, c.width, c.height)
            out.setPixels(px, 0, c.width, x, 40, c.width, c.height)
            x += c.width + 40
        }
        return out
    }

    fun qr(content: String): Bitmap = CodeUtils.createQRCode(content, 300, Color.BLACK)!!

    /** Lets the main looper's clock run (camera frames, posted results) until [done] or about 20 s. */
    fun runUntil(done: () -> Boolean) {
        // 200 rounds of 100 ms of looper time make about 20 s of clock. The real sleep gives other
        // threads time to finish.
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Lets [n] camera frame intervals pass. */
    fun advanceFrames(n: Int) = repeat(n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    fun <T> awaitOnMain(task: Task<T>): T {
        runUntil { task.isComplete }
        // This throws if the task is still incomplete after the rounds or has failed.
        return task.result!!
    }
}
