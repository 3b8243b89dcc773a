/*
 * Coroutine helpers that launch a network call through a request-handler class and send its
 * outcome to success or fail callbacks while driving an optional loading state. requestBusiness
 * and the handler-less request overload only choose a handler class and delegate to the general
 * request. That overload shows loading, runs the call on the IO dispatcher, and lets the handler
 * interpret the result or exception. Every callback it passes to the handler dismisses loading
 * after calling the caller's own callback.
 */
package com.pelvalor.network

import com.google.gson.reflect.TypeToken
import com.hjq.toast.Toaster
import com.pelvalor.network.entity.BaseResp
import com.pelvalor.network.error.ErrorMsg
import com.pelvalor.network.exports.Loading
import com.pelvalor.network.request.BaseRequestHandler
import com.pelvalor.network.request.BusinessRequestHandler
import com.pelvalor.network.request.IRequestHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

object NetworkExt {
    /**
     * The default failure shows the error message as a toast.
     */
    val defaultFail: (ErrorMsg) -> Unit = { Toaster.show(it.msg) }


    /**
     *
     * @receiver CoroutineScope
     * @param request Function1<Continuation<BaseResp<T>, Any>
     * @param success Function1<BaseResp<T>, Unit>
     * @param fail Function1<ErrorMsg, Unit>
     * @param loading MutableStateFlow<Loading>?
     * @param cancelable Boolean
     * @return Job
     */
    fun <T : Any> CoroutineScope.requestBusiness(
        request: suspend () -> BaseResp<T>,
        success: (BaseResp<T>) -> Unit = {},
        fail: (ErrorMsg) -> Unit = defaultFail,
        loading: MutableStateFlow<Loading>? = null,
        cancelable: Boolean = true,
    ): Job {
        // rawType gives only the erased BusinessRequestHandler class, so T is not carried and the
        // cast below is unchecked.
        val business = object : TypeToken<BusinessRequestHandler<T>?>() {}.rawType
        // Delegates with the result type set to BaseResp<T>, so success receives the whole
        // response.
        return request<BaseResp<T>>(
            request,
            success,
            fail,
            loading,
            cancelable,
            business as Class<BusinessRequestHandler<T>>
        )
    }

    /**
     * 直接获取数据，无BaseResp
     * @receiver CoroutineScope
     * @param request Function1<Continuation<T, Any>
     * @param success Function1<T, Unit>
     * @param fail Function1<ErrorMsg, Unit>
     * @param loading MutableStateFlow<Loading>?
     * @param cancelable Boolean
     * @return Job
     */
    fun <T : Any> CoroutineScope.request(
        request: suspend () -> T,
        success: (T) -> Unit = {},
        fail: (ErrorMsg) -> Unit = defaultFail,
        loading: MutableStateFlow<Loading>? = null,
        cancelable: Boolean = true,
    ): Job {
        val base = object : TypeToken<BaseRequestHandler<T>?>() {}.rawType
        return request(
            request,
            success,
            fail,
            loading,
            cancelable,
            base as Class<BaseRequestHandler<T>>
        )
    }

    /**
     * 使用指定的处理器类发起请求
     */
    fun <T : Any> CoroutineScope.request(
        request: suspend () -> T,
        success: (T) -> Unit = {},
        fail: (ErrorMsg) -> Unit = defaultFail,
        loading: MutableStateFlow<Loading>? = null,
        cancelable: Boolean = true,
        handler: Class<out IRequestHandler<T>>
    ) = launch {
        // Loading is shown before the handler exists, and cancelable is passed into Show.
        loading?.value = Loading.Show(cancelable)
        // A fresh handler is built by reflection on each call, which needs a no-argument
        // constructor.
        val requestHandler = handler.newInstance()
        try {
            // Only handleRequest runs on the IO dispatcher; handleResult and the callbacks run
            // back on the scope's dispatcher.
            val res = withContext(Dispatchers.IO) {
                // The handler is Java: it takes the suspend lambda as the function of a continuation.
                requestHandler.handleRequest(request as (Continuation<T>) -> Any?)
            }
            requestHandler.handleResult(res, {
                success(it)
                loading?.value = Loading.Dismiss
            }, {
                fail(it)
                loading?.value = Loading.Dismiss
            })
        } catch (e: Exception) {
            // Cancellation reaches neither fail nor handleException and leaves the loading state
            // unchanged.
            if (e !is CancellationException)
                requestHandler.handleException(e, {
                    fail(it)
                    loading?.value = Loading.Dismiss
                })
        }
    }

}
