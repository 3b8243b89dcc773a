/*
 * Creates the WebView provider ahead of time through reflection on android.webkit.WebViewFactory.
 * If the factory's static sProviderInstance is already set, the method does nothing. Otherwise it
 * finds the provider class by the method that fits the SDK level and builds a WebViewDelegate. It
 * creates the provider through a constructor below API 26, or through the static factory method
 * named by CHROMIUM_WEBVIEW_FACTORY_METHOD from API 26 on, and then writes it back to the static
 * field. Every reflective failure is caught and only logged, so a hidden-API refusal leaves
 * WebView to initialize by its normal path.
 */
package com.pelvalor.utils.tool

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import java.lang.reflect.Method

/**
 * @description  通过反射提前初始化 WebViewFactory 中的 sProviderInstance
 */
object WebViewUtil {
    const val TAG = "WebViewUtil"

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    fun hookWebView() {
        val sdkInt = Build.VERSION.SDK_INT
        try {
            val factoryClass = Class.forName("android.webkit.WebViewFactory")
            val fieldFProvider = factoryClass.getDeclaredField("sProviderInstance")
            fieldFProvider.isAccessible = true
            // A null receiver reads a static field. A non-null value means the provider already
            // exists and nothing more is needed.
            var sProviderInstance: Any? = fieldFProvider[null]
            if (sProviderInstance != null) {
                Log.i(TAG, "sProviderInstance isn't null")
                return
            }
            // API 23 and later expose getProviderClass, and API 22 exposes getFactoryClass. Below
            // 22 the method returns without changing anything.
            val method = if (sdkInt > 22) {
                factoryClass.getDeclaredMethod("getProviderClass")
            } else if (sdkInt == 22) {
                factoryClass.getDeclaredMethod("getFactoryClass")
            } else {
                Log.i(TAG, "Don't need to Hook WebView")
                return
            }
            method.isAccessible = true
            // The argument to invoke is ignored, because the target is static.
            val providerClass = method.invoke(factoryClass) as Class<*>
            val delegateClass = Class.forName("android.webkit.WebViewDelegate")
            val delegateConstructor = delegateClass.getDeclaredConstructor()
            delegateConstructor.isAccessible = true
            if (sdkInt < 26) { //低于Android O版本
                // 要做的就是初始化 WebViewFactory 中的静态变量sProviderInstance
                val providerConstructor = providerClass.getConstructor(delegateClass)
                // getConstructor throws rather than returning null when no match is found, so a
                // missing constructor leads to the catch block.
                if (providerConstructor != null) {
                    providerConstructor.isAccessible = true
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance())
                }
            } else {
                val chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD")
                chromiumMethodName.isAccessible = true
                // 获取 CHROMIUM_WEBVIEW_FACTORY_METHOD 字段的值
                val chromiumMethodNameStr: String? =
                    chromiumMethodName.get(null) as String?
                val staticFactory: Method? = providerClass.getMethod(chromiumMethodNameStr!!, delegateClass)
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance())
                }
            }
            // The provider is stored only when one was created. Setting a static field ignores the
            // receiver argument, so the write goes to WebViewFactory.sProviderInstance.
            if (sProviderInstance != null) {
                fieldFProvider["sProviderInstance"] = sProviderInstance
                Log.i(TAG, "Hook success!")
            } else {
                Log.i(TAG, "Hook failed!")
            }
        } catch (e: Throwable) {
            // Throwable is caught so that reflection errors, including access errors, never leave
            // this method.
            Log.e(TAG, "Error WebView Hook: ", e)
        }
    }
}
