/*
 * Dagger factory for the OkHttpCommon OkHttpClient; with no dependencies, create hands out one
 * shared factory, but each get calls NetworkModule.provideCommonOkHttp again.
 */
package com.pelvalor.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata
@QualifierMetadata({"com.pelvalor.network.qualifiers.OkHttpCommon"})
@DaggerGenerated
public final class NetworkModule_ProvideCommonOkHttpFactory implements Factory<OkHttpClient> {
   @Override
   public OkHttpClient get() {
      return provideCommonOkHttp();
   }

   public static NetworkModule_ProvideCommonOkHttpFactory create() {
      return NetworkModule_ProvideCommonOkHttpFactory.InstanceHolder.INSTANCE;
   }

   public static OkHttpClient provideCommonOkHttp() {
      // Throws a NullPointerException if the module method returns null.
      return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCommonOkHttp());
   }

   // The factory is built when create first touches this holder, and class initialization makes
   // that happen once.
   public static final class InstanceHolder {
      public static final NetworkModule_ProvideCommonOkHttpFactory INSTANCE = new NetworkModule_ProvideCommonOkHttpFactory();
   }
}
