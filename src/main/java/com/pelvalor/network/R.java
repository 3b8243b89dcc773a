package com.pelvalor.network;

public final class R {
   public static final class string {
      public static final int network_error = 2132017814;
      public static final int msg_network_error = 2132017729;
   }
}
