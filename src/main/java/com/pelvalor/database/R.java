package com.pelvalor.database;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
}
