// Stand-in for com.hjq.toast (Toaster, not served here): shows a real android.widget.Toast.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes

object Toaster {

    private var application: Application? = null
    private var gravity = Gravity.NO_GRAVITY
    private var xOffset = 0
    private var yOffset = 0
    private var current: Toast? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    @JvmStatic
    fun show(@StringRes id: Int) {
        show(app().getText(id))
    }

    @JvmStatic
    fun show(obj: Any?) {
        show(obj?.toString())
    }

    /** Empty texts are not shown; a new toast replaces the one still on screen. */
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        val app = app()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { show(text) }
            return
        }
        current?.cancel()
        val duration = if (text.length > 20) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        current = Toast.makeText(app, text, duration).apply {
            if (gravity != Gravity.NO_GRAVITY) setGravity(gravity, xOffset, yOffset)
            show()
        }
    }

    private fun app(): Application =
        application ?: throw IllegalStateException("Toaster has not been initialized: call Toaster.init(application)")
}
