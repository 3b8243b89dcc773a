package com.pelvalor.remote;

public final class R {
}
