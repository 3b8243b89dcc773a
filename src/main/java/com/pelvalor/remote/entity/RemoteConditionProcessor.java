/*
 * Picks a remote config value by testing conditional entries against device, app and install
 * state. A remote flag gates the lookup of conditional key names. For a key, the host callback
 * supplies a JSON array whose items each hold a condition object and a value, and the first item
 * whose every condition field matches yields its value. Each field is sent by name to a boolean,
 * number, string or regex, inclusive range or elapsed-time test. The test data comes from the
 * params, build info, locale, clock and screen. Placeholders in condition strings are replaced
 * before testing. setCallback must be called before any lookup, and setPlaceHolders may optionally
 * be called before it.
 */
package com.pelvalor.remote.entity;

import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.pelvalor.logger.Logger;
import com.pelvalor.remote.bussiness.AppRemoteController;
import com.pelvalor.remote.bussiness.RemoteKeyFinder;
import com.pelvalor.remote.bussiness.RemoteValueParser;
import com.pelvalor.remote.config.AppRemoteHost;
import com.pelvalor.remote.constants.AppRemoteConfigConstants;
import com.pelvalor.utils.tool.AndroidUtils;
import com.pelvalor.utils.tool.AppContext;
import com.pelvalor.utils.tool.CustomLocaleUtils;
import com.pelvalor.utils.tool.DensityUtils;
import com.pelvalor.utils.tool.EasyCrashlytics;
import com.pelvalor.utils.tool.roms.RomUtilsController;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConditionProcessor {

    /**
     * Flag read from the remote controller; when false, findConditionKey returns null and no
     * conditional key name is produced.
     */
    public static final String KEY_CONDITION_ENABLED = "com_ConditionEnabled";

    /**
     * Joined with an underscore to a plain key name to form its conditional variant, e.g. com_Foo
     * becomes com_Foo_Condition; KEY_CONDITION has the same text but names the field inside each
     * array item.
     */
    public static final String KEY_CONDITION_POSTFIX = "Condition";
    public static final String KEY_VALUE = "Value";
    public static final String KEY_CONDITION = "Condition";
    /**
     * From here on, the constants are the field names accepted inside a condition object; any
     * other name makes that condition fail.
     */
    public static final String KEY_GP_INSTALL = "GPInstall";
    public static final String KEY_FRESH_INSTALL_VERSION_CODE = "FreshInstallVersionCode";
    public static final String KEY_VERSION_CODE = "VersionCode";
    public static final String KEY_REGION = "Region";
    public static final String KEY_MANUFACTURER = "Manufacturer";
    public static final String KEY_ROM_VERSION_NAME = "RomVersionName";
    public static final String KEY_LANGUAGE = "Language";
    public static final String KEY_OS_VERSION_CODE = "OSVersionCode";
    public static final String KEY_INTERVAL_SINCE_FRESH_INSTALL = "IntervalSinceFreshInstall";
    public static final String KEY_IN_INTERVAL_SINCE_FRESH_INSTALL = "InIntervalSinceFreshInstall";
    public static final String KEY_OUT_INTERVAL_SINCE_FRESH_INSTALL = "OutIntervalSinceFreshInstall";
    public static final String KEY_HOUR_OF_DAY = "HourOfDay";
    public static final String KEY_BUILD_CHANNEL = "BuildChannel";
    public static final String KEY_FIRST_OPEN_CHANNEL = "FirstOpenChannel";
    public static final String KEY_INSTALL_SOURCE = "InstallSource";
    public static final String KEY_RANDOM_NUMBER = "RandomNumber";
    public static final String KEY_SCREEN_HEIGHT_IN_DP = "ScreenHeightInDp";

    public final Logger gDebug = Logger.createLogger("RemoteConfigConditionProcessor");

    /**
     * Whether the app came from Google Play, read once at construction and used for GPInstall
     * tests.
     */
    public final boolean mIsGPInstall;
    /**
     * Supplies the install time, install version code, region, channels and random number that
     * conditions test.
     */
    public final RemoteParams mParams;
    /**
     * Installed app version code for VersionCode tests; stays 0 if the version info lookup returns
     * null.
     */
    public int mVersionCode;

    /**
     * Optional map from placeholder text to replacement; substitution is skipped when it is null
     * or empty.
     */
    public Map<String, String> mPlaceHolders;
    /**
     * Host lookups for key existence and condition arrays; must be set before findConditionKey or
     * any get call.
     */
    public RemoteConfigConditionProcessorCallback mCallback;

    public RemoteConditionProcessor(RemoteParams params) {
        mParams = params;

        AndroidUtils.VersionInfo versionInfo = AndroidUtils.getVersionCode(AppContext.get(), AppContext.get().getPackageName());
        if (versionInfo != null) {
            mVersionCode = versionInfo.versionCode;
        }

        mIsGPInstall = AndroidUtils.isInstalledFromGooglePlay(AppContext.get());
    }

    public void setPlaceHolders(Map<String, String> placeHolders) {
        mPlaceHolders = placeHolders;
    }

    public void setCallback(RemoteConfigConditionProcessorCallback callback) {
        mCallback = callback;
    }

    public boolean isConditionEnabled() {
        return AppRemoteController.INSTANCE.getBoolean(KEY_CONDITION_ENABLED);
    }

    /**
     * Returns the name of the key holding conditional values for targetKey, or null when
     * conditions are disabled or no such key exists. A non-empty plain key gets the suffix
     * directly and is checked as a non-test key. Otherwise a new RemoteKey built from targetKey
     * gets the Condition postfix, and the finder resolves the name through the host callback.
     */
    public String findConditionKey(RemoteKey targetKey) {
        if (!AppRemoteController.INSTANCE.getBoolean(KEY_CONDITION_ENABLED)) {
            return null;
        }

        if (!TextUtils.isEmpty(targetKey.getKey())) {
            String keyWithConditionPostFix = targetKey.getKey() + "_" + KEY_CONDITION_POSTFIX;
            return mCallback.doesKeyExist(keyWithConditionPostFix, false) ? keyWithConditionPostFix : null;
        }

        RemoteKey aKey = new RemoteKey(targetKey);
        aKey.setPostfixes(new String[]{KEY_CONDITION_POSTFIX});
        return RemoteKeyFinder.findProperKeyStr(aKey, (s, aBoolean) -> mCallback.doesKeyExist(s, aBoolean), false, true);
    }

    /**
     * 获取远程字段value
     */
    public Object get(String remoteKey) {
        // The variants differ only in how the matched item's Value field is read: opt for any
        // type, optString, optJSONObject or optJSONArray.
        return get(remoteKey, JSONObject::opt);
    }

    public String getString(String remoteKey) {
        return get(remoteKey, JSONObject::optString);
    }

    public JSONObject getJSONObject(String remoteKey) {
        return get(remoteKey, JSONObject::optJSONObject);
    }

    public JSONArray getJSONArray(String remoteKey) {
        return get(remoteKey, JSONObject::optJSONArray);
    }

    /**
     * Scans the key's array in order and returns the Value of the first item whose Condition
     * object fully matches. It returns null when the array is absent or empty or nothing matches.
     * Example: for [{Condition:{Region:US},Value:1},{Condition:{},Value:2}], a device outside US
     * gets 2, since an empty condition has no fields to fail.
     */
    public final <T> T get(String remoteKey, ActionAfterHitConditionCallback<T> callback) {
        gDebug.d("Get value from key: " + remoteKey);
        JSONArray conditionArray = mCallback.getJsonArray(remoteKey);
        if (conditionArray == null || conditionArray.length() <= 0) {
            gDebug.e("Failed to get JSONArray from key. Key: " + remoteKey);
            return null;
        }

        for (int i = 0; i < conditionArray.length(); i++) {
            JSONObject conditionItem = conditionArray.optJSONObject(i);
            // Items without a Condition object are skipped, so they cannot serve as a fallback.
            JSONObject conditionJSonObj = conditionItem.optJSONObject(KEY_CONDITION);
            //Get first result with all condition hit
            if (conditionJSonObj != null) {
                if (hitCondition(conditionJSonObj)) {
                    gDebug.d("HitCondition Pass: " + conditionJSonObj.toString());
                    return callback.get(conditionItem, KEY_VALUE);
                } else {
                    gDebug.d("HitCondition Fail: " + conditionJSonObj.toString());
                }
            }
        }

        return null;
    }

    /**
     * 判断是否满足所有自定义条件
     *
     * @param conditionJSonObjs 条件对象
     * @return true/false
     */
    public final boolean hitCondition(JSONObject conditionJSonObjs) {
        // Treats the object as an AND of its fields: an empty string value or any failing field
        // rejects the whole condition, while an object with no fields passes.
        if (conditionJSonObjs == null) return false;
        //解析该配置每一个字段，获取value，并判定是否满足该条件
        Iterator<String> iteratorKey = conditionJSonObjs.keys();
        while (iteratorKey.hasNext()) {
            String key = iteratorKey.next();
            String value = conditionJSonObjs.optString(key);
            if (TextUtils.isEmpty(value)) return false;
            // Values are trimmed before testing, so spaces around them in the config do not
            // matter.
            value = value.trim();

            // Placeholders are replaced only when a map is set and the value contains the prefix,
            // so the field test sees the replaced text.
            if (mPlaceHolders != null && mPlaceHolders.size() > 0) {
                if (value.contains(AppRemoteConfigConstants.PLACE_HOLDER_PREFIX)) {
                    value = replacePlaceholder(value);
                }
            }

            if (!hitCondition(key, value)) {
                gDebug.d("Failed to hit condition. Key:" + key + ", value: " + value);
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one field name to its matching test; names not listed fall through and return false.
     */
    public final boolean hitCondition(String key, String value) {
        Calendar calendar;
        long interval;
        switch (key) {
            case KEY_GP_INSTALL:
                return compareBoolean(value, mIsGPInstall);
            case KEY_INTERVAL_SINCE_FRESH_INSTALL:
            case KEY_OUT_INTERVAL_SINCE_FRESH_INSTALL:
            // IntervalSinceFreshInstall and OutIntervalSinceFreshInstall pass once at least the
            // target time has elapsed, and InIntervalSinceFreshInstall passes while less has. E.g.
            // installed 10 000 ms ago with a 3 600 000 ms target, In passes and the other two
            // fail.
            case KEY_IN_INTERVAL_SINCE_FRESH_INSTALL: {
                // With no recorded install time (zero or less), every interval test fails.
                if (mParams.getFreshInstallTime() <= 0) return false;
                long targetIntervalInMs = RemoteValueParser.timePeriodStrToTimeInMs(value);
                // A negative parse result marks a period string that could not be read.
                if (targetIntervalInMs < 0) {
                    gDebug.d("Target IntervalSinceFreshInstall is in wrong format");
                    return false;
                }
                interval = System.currentTimeMillis() - mParams.getFreshInstallTime();
                if (key.equals(KEY_IN_INTERVAL_SINCE_FRESH_INSTALL)) {
                    return interval < targetIntervalInMs;
                } else {
                    return interval >= targetIntervalInMs;
                }
            }
            case KEY_FRESH_INSTALL_VERSION_CODE:
                return compareNumber(value, mParams.getFreshInstallVersionCode());

            case KEY_VERSION_CODE:
                return compareNumber(value, mVersionCode);
            case KEY_REGION:
                return testString(value, mParams.getRegion());
            case KEY_MANUFACTURER:
                return testString(value, Build.MANUFACTURER);
            case KEY_ROM_VERSION_NAME:
                return testString(value, RomUtilsController.getRomUtils().getRomVersionName());
            case KEY_LANGUAGE:
                return testString(value, CustomLocaleUtils.getLocale().getLanguage());
            case KEY_OS_VERSION_CODE:
                return compareNumber(value, Build.VERSION.SDK_INT);
            case KEY_HOUR_OF_DAY:
                // Hour in the device's default time zone, 0 to 23, tested against an inclusive
                // range such as [9,17].
                calendar = Calendar.getInstance();
                return testRange(value, calendar.get(Calendar.HOUR_OF_DAY));
            case KEY_BUILD_CHANNEL:
                return testString(value, mParams.getBuildChannel());
            case KEY_FIRST_OPEN_CHANNEL:
                return testString(value, mParams.getFirstOpenChannel());
            case KEY_INSTALL_SOURCE:
                return testString(value, AppRemoteHost.getInstallSource(AppContext.get()));
            // Same inclusive range test against the random number from params, e.g. [0,49] passes
            // for 30 and fails for 50.
            case KEY_RANDOM_NUMBER:
                return testRange(value, mParams.getRandomNumber());
            case KEY_SCREEN_HEIGHT_IN_DP:
                return compareNumber(value, getScreenHeightInDp());
        }

        return false;
    }

    /**
     * Screen height in pixels, converted to dp and truncated to an int for numeric comparison.
     */
    public final int getScreenHeightInDp() {
        Point screenSize = AndroidUtils.getScreenSize(AppContext.get());
        return (int) DensityUtils.pxToDp(AppContext.get(), screenSize.y);
    }

    /**
     * Only YES or true, in any case, count as true; any other text counts as false, so it matches
     * a false target.
     */
    public final boolean compareBoolean(String value, boolean targetValue) {
        boolean bool = value != null &&
                (value.equalsIgnoreCase("YES") || value.equalsIgnoreCase("true"));
        return bool == targetValue;
    }

    /**
     * Accepts [lower,upper] with both bounds inclusive. Missing brackets, a part count other than
     * two, or non-integer bounds give false; non-integer bounds are also logged as an exception.
     */
    public final boolean testRange(String range, int valueToBeTested) {
        try {
            if (!range.startsWith("[") || !range.endsWith("]")) {
                return false;
            }

            range = range.substring(1, range.length() - 1);
            // The inner text is split on commas and each part trimmed, so [5, 10] gives bounds 5
            // and 10.
            String[] tmp = range.trim().split(",");
            if (tmp.length != 2) {
                gDebug.e("Cannot get range from " + range);
                return false;
            }

            int lower = Integer.parseInt(tmp[0].trim());
            int upper = Integer.parseInt(tmp[1].trim());

            if (valueToBeTested < lower || valueToBeTested > upper) {
                return false;
            }

            return true;
        } catch (Exception e) {
            gDebug.e(e);
            EasyCrashlytics.getInstance().logException(e);
        }

        return false;
    }

    /**
     * Pattern forms: /regex/ needs a full-string match, /regex/i a case-insensitive full match, !=
     * followed by text a case-insensitive inequality, and anything else case-insensitive equality.
     * Any thrown exception, such as a null value reaching the regex matcher, is logged and yields
     * false.
     */
    public final boolean testString(String pattern, String valueToBeTested) {
        try {
            if (pattern.startsWith("/")) {

                Pattern aPattern;
                if (pattern.endsWith("/")) {
                    aPattern = Pattern.compile(pattern.substring(1, pattern.length() - 1));
                } else if (pattern.endsWith("/i")) {
                    aPattern = Pattern.compile(pattern.substring(1, pattern.length() - 2), Pattern.CASE_INSENSITIVE);
                } else {
                    gDebug.e("Invalid regex string");
                    return false;
                }

                Matcher m = aPattern.matcher(valueToBeTested);
                return m.matches();
            } else if (pattern.startsWith("!=")) {
                // For example, !=US passes for any value other than us in any case, null included.
                return !pattern.substring(2).equalsIgnoreCase(valueToBeTested);
            } else if (pattern.equalsIgnoreCase(valueToBeTested)) {
                return true;
            }

            return false;
        } catch (Exception e) {
            gDebug.e(e);
            EasyCrashlytics.getInstance().logException(e);
        }

        return false;
    }

    /**
     * A bare integer means equality. Otherwise an operator (<=, >=, <, >, = or !=) followed by
     * optional spaces and digits is applied, e.g. >= 21 passes for OS level 30. Any other text,
     * including a negative number after an operator, gives false.
     */
    public final boolean compareNumber(String pattern, int valueToBeTested) {
        try {
            try {
                int expected = Integer.parseInt(pattern);
                return expected == valueToBeTested;
            } catch (NumberFormatException ex) {
                Pattern aPattern = Pattern.compile("^(<=|>=|<|>|=|!=)\\s*(\\d+)$");
                Matcher m = aPattern.matcher(pattern);

                if (m.matches()) {
                    String op = m.group(1);
                    String expectValue = m.group(2);

                    if (TextUtils.isEmpty(op) || TextUtils.isEmpty(expectValue)) return false;

                    // expectValue holds only digits, but a number too large for int throws here
                    // and is caught by the outer handler, giving false.
                    int expect = Integer.parseInt(expectValue);
                    switch (op) {
                        case "<=":
                            return valueToBeTested <= expect;
                        case ">=":
                            return valueToBeTested >= expect;
                        case "<":
                            return valueToBeTested < expect;
                        case ">":
                            return valueToBeTested > expect;
                        case "!=":
                            return valueToBeTested != expect;
                        case "=":
                            return valueToBeTested == expect;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception ex) {
            gDebug.e(ex);
            EasyCrashlytics.getInstance().logException(ex);
        }

        return false;
    }

    /**
     * Replaces every occurrence of each map key found in str with its non-null value, in the map's
     * iteration order, so a replacement that contains a later key is itself replaced.
     */
    public final String replacePlaceholder(String str) {
        if (mPlaceHolders == null) return str;

        Set<String> placeHolderKeys = mPlaceHolders.keySet();
        for (String key : placeHolderKeys) {
            if (str.contains(key)) {
                String replacement = mPlaceHolders.get(key);
                if (replacement != null) {
                    str = str.replace(key, replacement);
                }
            }
        }

        return str;
    }

    /**
     * Reads the typed result from the matched item under the given field name; the JSONObject opt
     * getters fit this shape as method references.
     */
    public interface ActionAfterHitConditionCallback<T> {
        T get(JSONObject object, String s);
    }

    /**
     * Host side of the processor: reports whether a key exists, with a flag for test keys, and
     * returns the condition array stored under a key.
     */
    public interface RemoteConfigConditionProcessorCallback {
        boolean doesKeyExist(String key, boolean isTestKey);

        JSONArray getJsonArray(String key);
    }
}
