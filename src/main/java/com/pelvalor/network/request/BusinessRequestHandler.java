/*
 * Handler for responses wrapped in BaseResp: running the request and mapping exceptions are
 * inherited, while handleResult checks the response's own code to choose between the success and
 * error callbacks.
 */
package com.pelvalor.network.request;

import com.pelvalor.network.entity.BaseResp;
import com.pelvalor.network.error.ErrorMsg;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BusinessRequestHandler<T> extends BaseRequestHandler<BaseResp<T>> {
   // A response code of 200 means success; any other code is passed on as an error.
   @Override
   @Nullable
   public Object handleResult(@NotNull BaseResp<T> resp, @NotNull Function1<? super BaseResp<T>, Unit> onSuccess, @NotNull Function1<? super ErrorMsg, Unit> onError, @NotNull Continuation<? super Unit> $completion) {
      if (resp.getCode() == 200) {
         // onSuccess receives the whole wrapper, not just its payload.
         onSuccess.invoke(resp);
      } else {
         // The server's code is kept, so a response with code 401 gives ErrorMsg(401,
         // msg_network_error), while the message id is always the generic one.
         onError.invoke(new ErrorMsg(resp.getCode(), com.pelvalor.network.R.string.msg_network_error));
      }

      return Unit.INSTANCE;
   }

   /**
    * Static copy of handleResult with the handler passed explicitly; its body must match the
    * override above.
    */
   public static <T> Object handleResult$suspendImpl(BusinessRequestHandler<T> handler, BaseResp<T> resp, Function1<? super BaseResp<T>, Unit> onSuccess, Function1<? super ErrorMsg, Unit> onError, Continuation<? super Unit> $completion) {
      if (resp.getCode() == 200) {
         onSuccess.invoke(resp);
      } else {
         onError.invoke(new ErrorMsg(resp.getCode(), com.pelvalor.network.R.string.msg_network_error));
      }

      return Unit.INSTANCE;
   }
}
