/*
 * Reads typed settings from a JSONObject of remote configuration, and every typed getter goes
 * through get(jsonObject, keys). When the RemoteConditionProcessor has condition mode on, get asks
 * it first. If condition mode is off, or the processor finds nothing, get picks a key through
 * RemoteKeyFinder, using a locale-aware key unless postfixes are off both app-wide and in the
 * object. Getters then either convert the raw value with RemoteConvert and fall back to the
 * caller's default on null, or pass its string, array or wrapped object plus the default to the
 * shared RemoteValueParser.
 */
package com.pelvalor.remote.entity;

import android.text.TextUtils;
import android.util.Pair;

import com.pelvalor.logger.Logger;
import com.pelvalor.remote.bussiness.AppRemoteController;
import com.pelvalor.remote.bussiness.RemoteKeyFinder;
import com.pelvalor.remote.bussiness.RemoteValueParser;
import com.pelvalor.utils.tool.CustomLocaleUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteObjectReader {

    /**
     * Per-object switch: when the object being read holds true under this name, get() uses the
     * locale-aware key even if AppRemoteController has disabled language and region postfixes.
     */
    public static final String KEY_LANGUAGE_REGION_POSTFIX_ENABLED = "LanguageRegionPostfixEnabled";
    public RemoteParams mParams;
    public RemoteValueParser mParser;
    public Logger gDebug = Logger.createLogger("RemoteObjectReader");
    /**
     * Lower-cased locale language, captured once in the constructor; a later locale change doesn't
     * reach this reader unless the field is reassigned.
     */
    public String mLanguage;
    /**
     * One processor is shared by all get() calls of this reader; each conditional lookup replaces
     * its callback so that the callback checks the object currently being read.
     */
    public RemoteConditionProcessor mConditionProcessor;

    /**
     * Placeholders are held by the condition processor, not by this reader, so they can only
     * influence the conditional path in get(), never the plain key lookup.
     */
    public void setPlaceHolders(Map<String, String> placeHolders){
        mConditionProcessor.setPlaceHolders(placeHolders);
    }

    /**
     * Convenience constructor: builds a RemoteValueParser from params.getRandomNumber() and
     * delegates; callers needing a different parser use the two-argument form.
     */
    public RemoteObjectReader(RemoteParams params) {
        this(new RemoteValueParser(params.getRandomNumber(), ""), params);
    }

    public RemoteObjectReader(RemoteValueParser parser, RemoteParams params) {
        mParams = params;
        mParser = parser;
        // Lower-casing gives key building one spelling; for example, a language of EN becomes en.
        mLanguage = CustomLocaleUtils.getLocale().getLanguage().toLowerCase();
        mConditionProcessor = new RemoteConditionProcessor(mParams);
    }

    public RemoteValueParser getParser() {
        return mParser;
    }

    /**
     * Exact-name presence check used by both key-finder callbacks in get(); a subclass overriding
     * it changes which candidate keys count as present.
     */
    public boolean has(final JSONObject jsonObject, final String key) {
        return jsonObject.has(key);
    }

    public Object get(final JSONObject jsonObject, final String key) {
        return get(jsonObject, new String[] { key });
    }

    /**
     * Returns null for a null object. A conditional value wins: the plain lookup runs only when
     * condition mode is off, no conditional key is found, or the processor returns null for the
     * key it found. A key missing in both paths yields null, not an exception.
     */
    public Object get(final JSONObject jsonObject, final String keys[]) {
        if (jsonObject == null) {
            return null;
        }

        Object value = null;
        if (mConditionProcessor.isConditionEnabled()) {
            // The anonymous callback captures this call's jsonObject, so the processor's existence
            // checks and array reads refer to the object being read now; optJSONArray gives null
            // for a missing or non-array entry.
            mConditionProcessor.setCallback(new RemoteConditionProcessor.RemoteConfigConditionProcessorCallback() {
                @Override
                public boolean doesKeyExist(String key, boolean isLetterIgnored) {
                    return has(jsonObject, key);
                }

                @Override
                public JSONArray getJsonArray(String key) {
                    return jsonObject.optJSONArray(key);
                }
            });

            String key = mConditionProcessor.findConditionKey(new RemoteKey(null, keys, null));

            // An empty or null key means no conditional match; value stays null and the plain
            // lookup below takes over.
            if (!TextUtils.isEmpty(key)) {
                value = mConditionProcessor.get(key);
            }
        }

        if (value == null) {
            RemoteKey remoteKey;
            // Plain keys are used only when both conditions hold: postfixes are disabled app-wide,
            // and the object lacks a true LanguageRegionPostfixEnabled (optBoolean reads a missing
            // entry as false). For example, disabled app-wide with the flag absent gives a
            // RemoteKey. Disabled app-wide with the flag true, or enabled app-wide, gives a
            // LocaleRemoteKey built from mLanguage and the params region.
            if (AppRemoteController.INSTANCE.isLanguageRegionPostfixDisabled() && !jsonObject.optBoolean(KEY_LANGUAGE_REGION_POSTFIX_ENABLED)) {
                remoteKey = new RemoteKey(null, keys);
            } else {
                remoteKey = new LocaleRemoteKey(null, keys, mLanguage, mParams.getRegion());
            }

            // Existence checks go through has() on the same object; the result is the key name to
            // read, and an empty or null result leaves value null.
            String key = RemoteKeyFinder.findProperKeyStr(remoteKey, new RemoteKeyFinder.RemoteConfigKeyParserCallback() {
                @Override
                public boolean doesKeyExist(String key, boolean isLetterIgnored) {
                    return RemoteObjectReader.this.has(jsonObject, key);
                }
            }, false, false);

            if (!TextUtils.isEmpty(key)) {
                // opt returns the raw entry, which may be a String, Number, Boolean, JSONObject,
                // JSONArray or JSONObject.NULL; typing is left to the callers.
                value = jsonObject.opt(key);
            }
        }
        return value;
    }

    public JSONArray getRawJSONArray(final JSONObject jsonObject, final String key) {
        return getRawJSONArray(jsonObject, new String[] { key });
    }

    public JSONArray getRawJSONArray(final JSONObject jsonObject, final String keys[]) {
        Object object = get(jsonObject, keys);
        // instanceof is false for null, so a missing key and a value of another type both give
        // null rather than a ClassCastException.
        return (object instanceof JSONArray) ? (JSONArray) object : null;
    }

    public JSONObject getRawJSONObject(final JSONObject jsonObject, final String key) {
        return getRawJSONObject(jsonObject, new String[] { key });
    }

    public JSONObject getRawJSONObject(final JSONObject jsonObject, final String keys[]) {
        Object object = get(jsonObject, keys);
        return (object instanceof JSONObject) ? (JSONObject) object : null;
    }

    public RemoteArray getJSONArray(final JSONObject jsonObject, final String key) {
        return getJSONArray(jsonObject, new String[] { key });
    }

    /**
     * Null when the value isn't an array; otherwise the raw array is wrapped together with this
     * reader.
     */
    public RemoteArray getJSONArray(final JSONObject jsonObject, final String keys[]) {
        JSONArray rawJSONArray = getRawJSONArray(jsonObject, keys);
        if (rawJSONArray == null) {
            return null;
        }

        return new RemoteArray(rawJSONArray, this);
    }

    public RemoteObject getJSONObject(final JSONObject jsonObject, final String key) {
        return getJSONObject(jsonObject, new String[] { key });
    }

    public RemoteObject getJSONObject(final JSONObject jsonObject, final String keys[]) {
        JSONObject rawJSONObject = getRawJSONObject(jsonObject, keys);
        if (rawJSONObject == null) {
            return null;
        }

        return new RemoteObject(rawJSONObject, this);
    }

    public String getString(final JSONObject jsonObject, final String key, final String defaultValue) {
        final String value = RemoteConvert.toString(get(jsonObject, key));
        // The default is used only when RemoteConvert hands back null, so RemoteConvert's rules
        // decide which stored types count as strings.
        return (value != null) ? value : defaultValue;
    }

    public String getString(final JSONObject jsonObject, final String keys[], final String defaultValue) {
        final String value = RemoteConvert.toString(get(jsonObject, keys));
        return (value != null) ? value : defaultValue;
    }

    public boolean getBoolean(final JSONObject jsonObject, final String key, final boolean defaultValue) {
        // Same null-to-default rule as getString; the boxed Boolean is unboxed only after the null
        // check, so a null result cannot throw a NullPointerException.
        final Boolean value = RemoteConvert.toBoolean(get(jsonObject, key));
        return (value != null) ? value : defaultValue;
    }

    public boolean getBoolean(final JSONObject jsonObject, final String keys[], final boolean defaultValue) {
        final Boolean value = RemoteConvert.toBoolean(get(jsonObject, keys));
        return (value != null) ? value : defaultValue;
    }

    public boolean getBooleanWithYesOrNo(final JSONObject jsonObject, final String key, final boolean defaultValue) {
        return getBooleanWithYesOrNo(jsonObject, new String[] { key }, defaultValue);
    }

    public boolean getBooleanWithYesOrNo(final JSONObject jsonObject, final String keys[], final boolean defaultValue) {
        // Fetches the string with a null default, so the parser receives null for a missing key
        // and decides for itself when defaultValue applies.
        final String value = getString(jsonObject, keys, null);
        return mParser.getBooleanWithYesOrNo(value, defaultValue);
    }

    public double getDouble(final JSONObject jsonObject, final String key, final double defaultValue) {
        final Double value = RemoteConvert.toDouble(get(jsonObject, key));
        return (value != null) ? value : defaultValue;
    }

    public double getDouble(final JSONObject jsonObject, final String keys[], final double defaultValue) {
        final Double value = RemoteConvert.toDouble(get(jsonObject, keys));
        return (value != null) ? value : defaultValue;
    }

    public long getLong(final JSONObject jsonObject, final String key, final long defaultValue) {
        final Long value = RemoteConvert.toLong(get(jsonObject, key));
        return (value != null) ? value : defaultValue;
    }

    public long getLong(final JSONObject jsonObject, final String keys[], final long defaultValue) {
        Long value = RemoteConvert.toLong(get(jsonObject, keys));
        return (value != null) ? value : defaultValue;
    }

    public int getInt(final JSONObject jsonObject, final String key, final int defaultValue) {
        final Integer value = RemoteConvert.toInteger(get(jsonObject, key));
        return (value != null) ? value : defaultValue;
    }

    public int getInt(final JSONObject jsonObject, final String keys[], final int defaultValue) {
        final Integer value = RemoteConvert.toInteger(get(jsonObject, keys));
        return (value != null) ? value : defaultValue;
    }

    public long getTimePeriod(JSONObject jsonObject, String key, long defaultValue) {
        // Like the yes/no reader: the raw string, or null, goes to mParser.getTimePeriod together
        // with the caller's default.
        String value = getString(jsonObject, key, null);
        return mParser.getTimePeriod(value, defaultValue);
    }

    public long getTimePeriod(JSONObject jsonObject, String keys[], long defaultValue) {
        String value = getString(jsonObject, keys, null);
        return mParser.getTimePeriod(value, defaultValue);
    }

    public long getDate(JSONObject jsonObject, String key, long defaultValue) {
        String value = getString(jsonObject, key, null);
        return mParser.getDate(value, defaultValue);
    }

    public long getDate(JSONObject jsonObject, String keys[], long defaultValue) {
        String value = getString(jsonObject, keys, null);
        return mParser.getDate(value, defaultValue);
    }

    public float getPercentage(JSONObject jsonObject, String key, float defaultValue) {
        String value = getString(jsonObject, key, null);
        return mParser.getPercentage(value, defaultValue);
    }

    public float getPercentage(JSONObject jsonObject, String keys[], float defaultValue) {
        String value = getString(jsonObject, keys, null);
        return mParser.getPercentage(value, defaultValue);
    }

    public String[] getStringArray(JSONObject jsonObject, String key, String[] defaultValue) {
        JSONArray jsonArray = getRawJSONArray(jsonObject, key);
        // Only a JSONArray reaches the parser; a missing key or any other type returns
        // defaultValue without consulting the parser.
        return (jsonArray != null) ? mParser.getStringArray(jsonArray, defaultValue) : defaultValue;
    }

    public String[] getStringArray(JSONObject jsonObject, String keys[], String[] defaultValue) {
        JSONArray jsonArray = getRawJSONArray(jsonObject, keys);
        return (jsonArray != null) ? mParser.getStringArray(jsonArray, defaultValue) : defaultValue;
    }

    public Pair<Integer, Integer> getRange(JSONObject jsonObject, String key, Pair<Integer, Integer> defaultValue) {
        String value = getString(jsonObject, key, null);
        return mParser.getRange(value, defaultValue);
    }

    public Pair<Integer, Integer> getRange(JSONObject jsonObject, String keys[], Pair<Integer, Integer> defaultValue) {
        String value = getString(jsonObject, keys, null);
        return mParser.getRange(value, defaultValue);
    }

    public List<Pair<String, Long>> getKeyTimeValuePairList(JSONObject jsonObject, String key, List<Pair<String, Long>> defaultValue) {
        // getJSONObject yields null for a missing or non-object value, and that null goes to the
        // parser together with the default.
        RemoteObject remoteObject = getJSONObject(jsonObject, key);
        return mParser.getKeyTimeValuePairList(remoteObject, defaultValue);
    }

    public List<Pair<String, Long>> getKeyTimeValuePairList(JSONObject jsonObject, String keys[], List<Pair<String, Long>> defaultValue) {
        RemoteObject remoteObject = getJSONObject(jsonObject, keys);
        return mParser.getKeyTimeValuePairList(remoteObject, defaultValue);
    }

    public Pair<String, Long> getKeyTimeValuePair(JSONObject jsonObject, String key, Pair<String, Long> defaultValue) {
        RemoteObject remoteObject = getJSONObject(jsonObject, key);
        return mParser.getKeyTimeValuePair(remoteObject, defaultValue);
    }

    public Pair<String, Long> getKeyTimeValuePair(JSONObject jsonObject, String keys[], Pair<String, Long> defaultValue) {
        RemoteObject remoteObject = getJSONObject(jsonObject, keys);
        return mParser.getKeyTimeValuePair(remoteObject, defaultValue);
    }

    public List<Pair<String, String>> getKeyTextValuePairList(JSONObject jsonObject, String key, List<Pair<String, String>> defaultValue) {
        RemoteObject remoteObject = getJSONObject(jsonObject, key);
        return mParser.getKeyTextValuePairList(remoteObject, defaultValue);
    }

    public List<Pair<String, String>> getKeyTextValuePairList(JSONObject jsonObject, String keys[], List<Pair<String, String>> defaultValue) {
        RemoteObject remoteObject = getJSONObject(jsonObject, keys);
        return mParser.getKeyTextValuePairList(remoteObject, defaultValue);
    }

    public long getInterval(JSONObject jsonObject, String key, long defaultValue) {
        String value = getString(jsonObject, key, null);
        return mParser.getInterval(value, defaultValue);
    }
}
