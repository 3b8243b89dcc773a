/*
 * Error passed as a Throwable carrying a numeric code and a message string resource id; both
 * fields stay mutable through setters.
 */
package com.pelvalor.network.error;

import androidx.annotation.StringRes;

public class ErrorMsg extends Throwable {
   public int code;
   public int msg;

   public ErrorMsg(int code, @StringRes int msg) {
      this.code = code;
      this.msg = msg;
   }

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final int getMsg() {
      return this.msg;
   }

   public final void setMsg(int msg) {
      this.msg = msg;
   }
}
