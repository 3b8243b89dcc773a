/*
 * Wraps a JSON object together with a reader and forwards its typed getters to the reader, passing
 * the wrapped object as the first argument. The reader decides parsing, defaults and how keys are
 * resolved; this class adds no logic of its own. Only keys, getRawJSONObject and toString read the
 * JSON directly. The copy constructor shares the same JSON object and reader instead of
 * duplicating them.
 */
package com.pelvalor.remote.entity;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class RemoteObject {
    /**
     * The wrapped JSON data; every reader call receives it as the object to read from.
     */
    public JSONObject mJsonObject;
    /**
     * Decides how each typed value is parsed and when the caller's default is returned.
     */
    public RemoteObjectReader mReader;

    /**
     * Shares the source's JSON object and reader, so later changes to that JSON object are seen
     * through both wrappers.
     */
    public RemoteObject(@NonNull RemoteObject aObject) {
        mJsonObject = aObject.mJsonObject;
        mReader = aObject.mReader;
    }

    public RemoteObject(@NonNull JSONObject aObj, @NonNull RemoteObjectReader aReader) {
        mJsonObject = aObj;
        mReader = aReader;
    }

    public JSONObject getRawJSONObject() {
        return mJsonObject;
    }

    /**
     * Lists keys straight from the raw JSON, without going through the reader.
     */
    public Iterator<String> keys() {
        return mJsonObject.keys();
    }

    /**
     * Presence is decided by the reader rather than by the raw object.
     */
    public boolean has(String key) {
        return mReader.has(mJsonObject, key);
    }

    public Object get(String key) {
        return mReader.get(mJsonObject, key);
    }

    /**
     * Single-key getters pass the key and the caller's default through unchanged; the reader
     * chooses when to fall back to the default.
     */
    public String getString(String key, String defaultVal) {
        return mReader.getString(mJsonObject, key, defaultVal);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return mReader.getBoolean(mJsonObject, key, defaultVal);
    }

    public double getDouble(String key, double defaultVal) {
        return mReader.getDouble(mJsonObject, key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return mReader.getLong(mJsonObject, key, defaultVal);
    }

    public int getInt(String key, int defaultVal) {
        return mReader.getInt(mJsonObject, key, defaultVal);
    }

    public RemoteArray getJSONArray(String key) {
        return mReader.getJSONArray(mJsonObject, key);
    }

    /**
     * Nested objects and arrays come back as wrapped types produced by the reader.
     */
    public RemoteObject getJSONObject(String key) {
        return mReader.getJSONObject(mJsonObject, key);
    }

    public boolean getBooleanWithYesOrNo(String key, boolean defaultVal) {
        return mReader.getBooleanWithYesOrNo(mJsonObject, key, defaultVal);
    }

    /**
     * Interval is read only through this single-key form; it has no key-array overload.
     */
    public long getInterval(String key, long defaultVal) {
        return mReader.getInterval(mJsonObject, key, defaultVal);
    }

    public long getTimePeriod(String key, long defaultVal) {
        return mReader.getTimePeriod(mJsonObject, key, defaultVal);
    }

    public long getDate(String key, long defaultVal) {
        return mReader.getDate(mJsonObject, key, defaultVal);
    }

    public Pair<Integer, Integer> getRange(String key, Pair<Integer, Integer> defaultVal) {
        return mReader.getRange(mJsonObject, key, defaultVal);
    }

    public List<Pair<String, Long>> getKeyTimeValuePairList(String key, List<Pair<String, Long>> defaultVal) {
        return mReader.getKeyTimeValuePairList(mJsonObject, key, defaultVal);
    }

    public Pair<String, Long> getKeyTimeValuePair(String key, Pair<String, Long> defaultVal) {
        return mReader.getKeyTimeValuePair(mJsonObject, key, defaultVal);
    }

    public List<Pair<String, String>> getKeyTextValuePairList(String key, List<Pair<String, String>> defaultVal) {
        return mReader.getKeyTextValuePairList(mJsonObject, key, defaultVal);
    }

    public float getPercentage(String key, float defaultVal) {
        return mReader.getPercentage(mJsonObject, key, defaultVal);
    }

    public String[] getStringArray(String key, String[] defaultVal) {
        return mReader.getStringArray(mJsonObject, key, defaultVal);
    }

    /**
     * The key-array overloads mirror the single-key ones, and the reader decides how the keys are
     * combined or searched.
     */
    public Object get(String[] keys) {
        return mReader.get(mJsonObject, keys);
    }

    public String getString(String[] keys, String defaultVal) {
        return mReader.getString(mJsonObject, keys, defaultVal);
    }

    public boolean getBoolean(String[] keys, boolean defaultVal) {
        return mReader.getBoolean(mJsonObject, keys, defaultVal);
    }

    public double getDouble(String[] keys, double defaultVal) {
        return mReader.getDouble(mJsonObject, keys, defaultVal);
    }

    public long getLong(String[] keys, long defaultVal) {
        return mReader.getLong(mJsonObject, keys, defaultVal);
    }

    public int getInt(String[] keys, int defaultVal) {
        return mReader.getInt(mJsonObject, keys, defaultVal);
    }

    public RemoteArray getJSONArray(String[] keys) {
        return mReader.getJSONArray(mJsonObject, keys);
    }

    public RemoteObject getJSONObject(String[] keys) {
        return mReader.getJSONObject(mJsonObject, keys);
    }

    public boolean getBooleanWithYesOrNo(String[] keys, boolean defaultVal) {
        return mReader.getBooleanWithYesOrNo(mJsonObject, keys, defaultVal);
    }

    public long getTimePeriod(String[] keys, long defaultVal) {
        return mReader.getTimePeriod(mJsonObject, keys, defaultVal);
    }

    public long getDate(String[] keys, long defaultVal) {
        return mReader.getDate(mJsonObject, keys, defaultVal);
    }

    public Pair<Integer, Integer> getRange(String[] keys, Pair<Integer, Integer> defaultVal) {
        return mReader.getRange(mJsonObject, keys, defaultVal);
    }

    public List<Pair<String, Long>> getKeyTimeValuePairList(String[] keys, List<Pair<String, Long>> defaultVal) {
        return mReader.getKeyTimeValuePairList(mJsonObject, keys, defaultVal);
    }

    public Pair<String, Long> getKeyTimeValuePair(String[] keys, Pair<String, Long> defaultVal) {
        return mReader.getKeyTimeValuePair(mJsonObject, keys, defaultVal);
    }

    public List<Pair<String, String>> getKeyTextValuePairList(String[] keys, List<Pair<String, String>> defaultVal) {
        return mReader.getKeyTextValuePairList(mJsonObject, keys, defaultVal);
    }

    public float getPercentage(String[] keys, float defaultVal) {
        return mReader.getPercentage(mJsonObject, keys, defaultVal);
    }

    public String[] getStringArray(String[] keys, String[] defaultVal) {
        return mReader.getStringArray(mJsonObject, keys, defaultVal);
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the raw JSON text, with no reader interpretation applied.
        return mJsonObject.toString();
    }
}
