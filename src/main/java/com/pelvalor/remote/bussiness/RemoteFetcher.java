/*
 * Read-only source of remote configuration values keyed by string: typed and JSON getters,
 * placeholder maps, version and readiness queries, plus cache clearing and server refresh.
 */
package com.pelvalor.remote.bussiness;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public interface RemoteFetcher {
   long getDefaultLong();

   @NotNull
   String getDefaultString();

   @Nullable
   String getString(@NotNull String key);

   long getLong(@NotNull String key);

   boolean getBoolean(@NotNull String key);

   double getDouble(@NotNull String key);

   @Nullable
   JSONArray getJsonArray(@NotNull String key);

   @Nullable
   JSONObject getJsonObject(@NotNull String key);

   @NotNull
   String getVersion();

   @Nullable
   Map<String, String> getConditionPlaceHolders();

   @Nullable
   Map<String, String> getPlaceHolders();

   /**
    * Only string keys can be checked this way; getLong, getBoolean and getDouble return
    * primitives, so they cannot signal a missing key with null.
    */
   boolean doesStringKeyExist(@NotNull String key);

   boolean isReady();

   @NotNull
   String getRemoteConfigFetcherType();

   void clearCache();

   void refreshFromServer();
}
