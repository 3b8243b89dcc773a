/*
 * Extension helpers for Android views, resources and dates: dp-to-pixel conversion, resource
 * lookup by name, touch-area growth, outline clipping, timestamp formatting and debounced clicks.
 * The click helpers turn a view's click listener into a callbackFlow, pass it through
 * throttleFirst and run the action in a coroutine scope. When that scope is cancelled, the
 * listener is cleared. Several helpers defer their work with post, so they read the view's size
 * after layout.
 */
package com.pelvalor.basic

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.pelvalor.utils.tool.EasyCrashlytics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The Int versions truncate rather than round: at density 2.625, 1dp gives 2.625px, which becomes
 * 2.
 */
fun View.dp2px(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

fun Resources.dp2px(dp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

fun View.dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

fun Resources.dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

/**
 * Looks up the identifier in the application package, so the caller's own context package does not
 * matter. Resources.getIdentifier returns 0 when no resource of that name and type exists.
 */
fun Context.getResourceId(name: String, className: String): Int{
    return  this.applicationContext.resources.getIdentifier(name, className, this.applicationContext.packageName)
}

fun String.getResId(context: Context): Int {
    return context.getResourceId(this, "id")
}

fun String.getResLayout(context: Context): Int {
    return context.getResourceId(this, "layout")
}

fun String.getResDrawable(context: Context): Int {
    return context.getResourceId(this, "drawable")
}


/**
 * Grows the hit rectangle by offset on all four sides. It then installs that rectangle as the
 * parent's TouchDelegate, which replaces any delegate the parent already had.
 */
fun View.expandTouchWidth(offset: Int) {
    this.parent.let {
        (it as View).post {
            val rect = Rect()
            this.getHitRect(rect)//获取当前view的范围。
            rect.top = rect.top - offset//扩大view范围
            rect.bottom += offset//扩大view范围
            rect.left = rect.left - offset//扩大view范围
            rect.right += offset//扩大view范围
            (this.parent as View).touchDelegate = TouchDelegate(rect, this) //设置触摸代理
        }
    }
}


/**
 * Emits a value only when more than thresholdMillis have passed since the last emitted value.
 * Because lastTime starts at 0, the first value always passes. With a threshold of 300 and values
 * at 1000, 1200 and 1400 ms, 1000 and 1400 are emitted. 1200 is dropped because only the emit time
 * is recorded.
 */
fun <T : Any?> Flow<T>.throttleFirst(
    thresholdMillis: Long
): Flow<T> = flow {
    var lastTime = 0L
    collect { value ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime > thresholdMillis) {
            lastTime = currentTime
            emit(value)
        }
    }
}

/**
 * 防抖点击
 */
fun View.singleClick(delayMillis: Long = 300, action: () -> Unit) {
    // Setting the listener replaces any click listener the view already had.
    val flow = callbackFlow {
        this@singleClick.setOnClickListener {
            trySend(Unit)
        }
        awaitClose {
            this@singleClick.setOnClickListener(null)
        }
    }
    // A LifecycleOwner context gives a scope that ends with its lifecycle. Otherwise, a local
    // scope is created and cancelled when the view detaches, which clears the listener through
    // awaitClose.
    val scope = context.let{
        if(it is LifecycleOwner){
            it.lifecycleScope
        } else {
            val localScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            this.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    localScope.cancel()
                    try {
                        this@singleClick.removeOnAttachStateChangeListener(this)
                    }catch (e: Exception){
                        EasyCrashlytics.getInstance().logException(e)
                    }
                }
            })
            localScope
        }
    }
    flow.throttleFirst(delayMillis)
        .onEach { action() }
        .launchIn(scope)
}

/**
 * 防抖点击
 */
fun View.singleClick(
    lifecycleScope: CoroutineScope,
    delayMillis: Long = 2000,
    action: () -> Unit
) {
    // The caller-supplied scope decides when the listener is cleared, and the default window here
    // is 2000 ms.
    callbackFlow {
        this@singleClick.setOnClickListener {
            trySend(Unit)
        }
        awaitClose {
            this@singleClick.setOnClickListener(null)
        }
    }
        .throttleFirst(delayMillis)
        .onEach {
            action()
        }
        .launchIn(lifecycleScope)
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun View.setOval() {
    // Setting the outline inside post makes the measured size available. Without clipToOutline,
    // the outline would not clip the drawing.
    post {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setOval(0, 0, measuredWidth, measuredWidth)
            }
        }
        clipToOutline = true
    }
}


@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun View.setRoundRect(radius: Float) {
    post {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(0, 0, measuredWidth, measuredHeight, radius)
            }
        }
        clipToOutline = true
    }
}

/**
 * A new formatter is built on each call and uses the device's default time zone. Locale.US keeps
 * the digits ASCII whatever the user's language.
 */
fun Date.formatStr(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(this)
}
fun formatDate(timeInMS: Long): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(timeInMS))
}
