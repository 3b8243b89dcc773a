/*
 * Default request handler with suspend functions as seen from Java: each method takes the Kotlin
 * Continuation last and returns Object, which is a value or a suspension marker. handleRequest
 * just runs the request lambda with the caller's continuation, handleResult sends every result to
 * onSuccess, and handleException turns any exception into one generic error. The static
 * $suspendImpl methods repeat each body with the handler as an explicit first argument, so changes
 * must be made in both places.
 */
package com.pelvalor.network.request;

import com.pelvalor.network.error.ErrorMsg;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseRequestHandler<T> implements IRequestHandler<T> {
   @Override
   @Nullable
   public Object handleRequest(@NotNull Function1<? super Continuation<? super T>, ? extends Object> request, @NotNull Continuation<? super T> $completion) {
      // Returning the lambda's own result passes a suspension marker straight back to the caller
      // if the request suspends.
      return request.invoke($completion);
   }

   @Override
   @Nullable
   public Object handleResult(T result, @NotNull Function1<? super T, Unit> onSuccess, @NotNull Function1<? super ErrorMsg, Unit> onError, @NotNull Continuation<? super Unit> $completion) {
      // onError is never called here; every result, null included, counts as success.
      onSuccess.invoke(result);
      return Unit.INSTANCE;
   }

   @Override
   @Nullable
   public Object handleException(@NotNull Exception e, @NotNull Function1<? super ErrorMsg, Unit> onError, @NotNull Continuation<? super Unit> $completion) {
      // The exception's type and message are dropped, so every failure reports code 400100 with
      // the generic network message.
      onError.invoke(new ErrorMsg(400100, com.pelvalor.network.R.string.msg_network_error));
      return Unit.INSTANCE;
   }

   public static <T> Object handleRequest$suspendImpl(BaseRequestHandler<T> handler, Function1<? super Continuation<? super T>, ? extends Object> request, Continuation<? super T> $completion) {
      return request.invoke($completion);
   }

   public static <T> Object handleResult$suspendImpl(BaseRequestHandler<T> handler, T result, Function1<? super T, Unit> onSuccess, Function1<? super ErrorMsg, Unit> onError, Continuation<? super Unit> $completion) {
      onSuccess.invoke(result);
      return Unit.INSTANCE;
   }

   public static <T> Object handleException$suspendImpl(BaseRequestHandler<T> handler, Exception e, Function1<? super ErrorMsg, Unit> onError, Continuation<? super Unit> $completion) {
      onError.invoke(new ErrorMsg(400100, com.pelvalor.network.R.string.msg_network_error));
      return Unit.INSTANCE;
   }
}
