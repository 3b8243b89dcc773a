/*
 * Dagger factory for the ServerBusiness Retrofit: get takes an OkHttpClient from the injected
 * provider (the OkHttpCommon one, per the qualifier metadata) and passes it to
 * NetworkModule.provideBusinessRetrofit.
 */
package com.pelvalor.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata({"com.pelvalor.network.qualifiers.ServerBusiness", "com.pelvalor.network.qualifiers.OkHttpCommon"})
@DaggerGenerated
public final class NetworkModule_ProvideBusinessRetrofitFactory implements Factory<Retrofit> {
   // Queried on every get call rather than once at construction.
   public final Provider<OkHttpClient> okHttpClientProvider;

   public NetworkModule_ProvideBusinessRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider) {
      this.okHttpClientProvider = okHttpClientProvider;
   }

   @Override
   public Retrofit get() {
      // Empty scope metadata means no caching here, so each get builds a new Retrofit.
      return provideBusinessRetrofit(this.okHttpClientProvider.get());
   }

   public static NetworkModule_ProvideBusinessRetrofitFactory create(Provider<OkHttpClient> okHttpClientProvider) {
      return new NetworkModule_ProvideBusinessRetrofitFactory(okHttpClientProvider);
   }

   public static Retrofit provideBusinessRetrofit(OkHttpClient okHttpClient) {
      // checkNotNullFromProvides throws a NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBusinessRetrofit(okHttpClient));
   }
}
