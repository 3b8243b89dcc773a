package com.pelvalor.tracker;

public final class R {
}
