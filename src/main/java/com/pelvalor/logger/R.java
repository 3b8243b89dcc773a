package com.pelvalor.logger;

public final class R {
}
