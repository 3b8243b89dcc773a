/*
 * Contract for a three-step request flow written as Kotlin suspend functions: run the request,
 * send its result to a success or error callback, and turn exceptions into an ErrorMsg callback.
 */
package com.pelvalor.network.request;

import com.pelvalor.network.error.ErrorMsg;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRequestHandler<R> {
   /**
    * The trailing Continuation is the suspend parameter, and the Object return holds either the
    * value or a suspension marker.
    */
   @Nullable
   Object handleRequest(@NotNull Function1<? super Continuation<? super R>, ? extends Object> request, @NotNull Continuation<? super R> continuation);

   @Nullable
   Object handleResult(R result, @NotNull Function1<? super R, Unit> onSuccess, @NotNull Function1<? super ErrorMsg, Unit> onError, @NotNull Continuation<? super Unit> continuation);

   @Nullable
   Object handleException(@NotNull Exception e, @NotNull Function1<? super ErrorMsg, Unit> onError, @NotNull Continuation<? super Unit> continuation);
}
