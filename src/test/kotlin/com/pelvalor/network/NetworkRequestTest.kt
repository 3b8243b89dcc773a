/*
 * Tests the NetworkExt request helpers against a MockWebServer and checks the header signature
 * from Utils.getListenSign. setUp starts the server, sets the business-URL system property to the
 * server's address and builds a Retrofit API through the NetworkModule factories. tearDown clears
 * the property and stops the server. Queued responses are used in order, one per request, so the
 * order of calls inside a test matters. Each helper returns a Job, and the test joins it before
 * making assertions.
 */
package com.pelvalor.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvalor.network.NetworkExt.request
import com.pelvalor.network.NetworkExt.requestBusiness
import com.pelvalor.network.entity.BaseResp
import com.pelvalor.network.error.ErrorMsg
import com.pelvalor.network.exports.Loading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.Headers.Companion.headersOf
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class NetworkRequestTest {
    /**
     * One GET to "status" that returns the raw body. status() parses it with Gson.
     */
    interface Api {
        @GET("status")
        suspend fun status(): ResponseBody
    }

    private val server = MockWebServer()
    private lateinit var api: Api

    @Before
    fun setUp() {
        server.start()
        // the business server address is a setting: here it points at the local server
        System.setProperty(NetworkModule.PROPERTY_BUSINESS_URL, server.url("/").toString())
        // The Retrofit instance is built straight from the module factories, with a provider
        // lambda for the common OkHttp client. The property above must be set before this call for
        // the local server to be used.
        api = NetworkModule_ProvideBusinessRetrofitFactory.create { NetworkModule_ProvideCommonOkHttpFactory.provideCommonOkHttp() }
            .get().create(Api::class.java)
    }

    @After
    fun tearDown() {
        System.clearProperty(NetworkModule.PROPERTY_BUSINESS_URL)
        server.shutdown()
    }

    /**
     * A TypeToken keeps the full generic type BaseResp<String>, so Gson reads "data" as a String.
     */
    private val type = object : TypeToken<BaseResp<String>>() {}.type
    private suspend fun status(): BaseResp<String> = Gson().fromJson(api.status().string(), type)

    @Test
    fun requestBusinessReachesServerWithLoadingState() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":"ready"}"""))
        val loading = MutableStateFlow<Loading>(Loading.Cancel)
        var result: BaseResp<String>? = null
        var loadingDuringSuccess: Loading? = null
        runBlocking {
            // The error lambda rethrows, so any failure fails the test instead of being swallowed.
            requestBusiness({ status() }, { result = it; loadingDuringSuccess = loading.value }, { throw it }, loading).join()
        }
        assertEquals("ready", result!!.data)
        // During the success callback the loading state is Show with cancelable set, and it
        // becomes Dismiss once the job ends.
        assertTrue((loadingDuringSuccess as Loading.Show).cancelable)
        assertSame(Loading.Dismiss, loading.value)
        assertEquals("/status", server.takeRequest().path)
    }

    @Test
    fun businessCodeOtherThan200AndServerErrorsFail() {
        server.enqueue(MockResponse().setBody("""{"code":401,"message":"no","data":""}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val errors = mutableListOf<ErrorMsg>()
        val loading = MutableStateFlow<Loading>(Loading.Cancel)
        var result: BaseResp<String>? = null
        runBlocking {
            // The two calls take the two queued responses in order: requestBusiness gets the 401
            // body and request gets the HTTP 500.
            requestBusiness({ status() }, { result = it }, { errors.add(it) }, loading).join()
            request({ api.status() }, { }, { errors.add(it) }, loading).join()
        }
        assertNull(result)
        // A non-200 business code is reported with that code, 401. The HTTP 500 from request is
        // reported as 400100. Both use the same network-error message.
        assertEquals(listOf(401, 400100), errors.map { it.code })
        assertTrue(errors.all { it.msg == R.string.msg_network_error })
        assertSame(Loading.Dismiss, loading.value)
    }

    @Test
    fun signatureIsHmacOfSortedHeadersKeyedByAppId() {
        // The expected value is fixed for these three headers.
        val sign = Utils.getListenSign(headersOf("ts", "100", "appid", "app1", "nonce", "ab"))
        assertEquals("930CBCF02D7B2BF09B1F8E0929DDE6462C440B72FE16345FF6475B428730BB64", sign)
        // Giving the same headers in a different order yields the same signature.
        assertEquals(sign, Utils.getListenSign(headersOf("nonce", "ab", "ts", "100", "appid", "app1")))
        // Without an appid header the method throws NullPointerException.
        assertThrows(NullPointerException::class.java) { Utils.getListenSign(headersOf("ts", "100")) }
    }
}
