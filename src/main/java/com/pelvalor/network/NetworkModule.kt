package com.pelvalor.network

import com.pelvalor.network.qualifiers.OkHttpCommon
import com.pelvalor.network.qualifiers.ServerBusiness
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The shared OkHttpClient and the Retrofit of the business server. The server address is
 * BuildConfig.BUSINESS_URL unless the system property "network.business_url" names another one.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    const val PROPERTY_BUSINESS_URL = "network.business_url"

    @Provides
    @OkHttpCommon
    fun provideCommonOkHttp(): OkHttpClient {
        // Nothing is configured here, so OkHttp's default timeouts apply. There is no scope
        // annotation, so every injection builds a new client.
        return OkHttpClient.Builder().build()
    }

    @Provides
    @ServerBusiness
    fun provideBusinessRetrofit(@OkHttpCommon okHttpClient: OkHttpClient): Retrofit {
        // The system property wins whenever it is set. Retrofit rejects a base URL whose path does
        // not end in "/".
        return Retrofit.Builder()
            .baseUrl(System.getProperty(PROPERTY_BUSINESS_URL) ?: BuildConfig.BUSINESS_URL)
            .client(okHttpClient)
            .build()
    }
}
