/*
 * Turns remotely configured text values into typed settings: booleans, numbers, percentages,
 * durations, dates, ranges, strings and string arrays. Most typed getters follow one path: they
 * return the caller's default when the input is null or equals mDefaultString, trim it, pass it
 * through parseRangeOrWeight to resolve any "|" choice list, then parse it and fall back to the
 * default on failure. A choice list is resolved in one of two ways. A weighted draw uses
 * java.util.Random and can differ from call to call. A range match compares the fixed random
 * number given at construction against inclusive ranges, so the same number always picks the same
 * entry. Placeholder substitution happens only in getString, using the map set through
 * setPlaceHolders.
 */
package com.pelvalor.remote.bussiness;

import android.text.TextUtils;
import android.util.Pair;

import com.pelvalor.logger.Logger;
import com.pelvalor.remote.entity.RemoteObject;
import com.pelvalor.utils.tool.CustomLocaleUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class RemoteValueParser {
    /**
     * Static so that the static duration parsers below can log through the same logger as the
     * instance methods.
     */
    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("3F10011B1D08260B070704123A150518003408131E101E"));

    /**
     * One entry of a ranged choice list. The entry is selected when the fixed random number lies
     * between rangeStart and rangeEnd, with both bounds inclusive.
     */
    public static class StringWithRange {
        public String str;
        public int rangeStart;
        public int rangeEnd;

        public StringWithRange(String str, int rangeStart, int rangeEnd) {
            this.str = str;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
        }
    }

    /**
     * One entry of a weighted choice list. In getStringArray a weight of -1 marks a plain value
     * that was already resolved and is not part of the weighted draw.
     */
    public static class StringWithWeight {
        public String str;
        public int weight;

        public StringWithWeight(String str, int weight) {
            this.str = str;
            this.weight = weight;
        }
    }

    /**
     * Sentinel that parseRangeOrWeight turns into "". It gives a way to produce an empty string,
     * which isDefaultString would otherwise intercept while mDefaultString is empty.
     */
    public final String EMPTY_STRING = "$$EMPTY$$";
    /**
     * The "|" is escaped because String.split takes a regular expression, where a bare "|" means
     * alternation and would split between every character.
     */
    public final String ARRAY_SPLITTER_REG = "\\|";
    public final String ARRAY_SPLITTER = "|";

    public final String BOOLEAN_YES = "YES";
    public final String BOOLEAN_NO = "NO";

    public final String WEIGHT_START = "{";
    public final String WEIGHT_END = "}";

    public final String RANGE_START = "[";
    public final String RANGE_END = "]";
    public final String RANGE_SPLITTER = ",";
    public final String VALUE_PAIR_SPLITTER = "->";

    public String mDefaultString = "";
    /**
     * Compared against inclusive ranges in parseStringArrayItem and chooseDataByFixedRandomNumber.
     * A negative value makes chooseDataByFixedRandomNumber return null.
     */
    public int mFixedRandomNumber;
    /**
     * Keys are matched as literal substrings by replacePlaceholder. Until setPlaceHolders is
     * called this is null and getString skips substitution.
     */
    public Map<String, String> mPlaceHolders;

    public RemoteValueParser(int fixedRandomNumber) {
        mFixedRandomNumber = fixedRandomNumber;
    }

    public RemoteValueParser(int fixedRandomNumber, String defaultString) {
        mFixedRandomNumber = fixedRandomNumber;
        mDefaultString = defaultString;
    }

    public void setDefaultString(String defaultString) {
        mDefaultString = defaultString;
    }

    public void setPlaceHolders(Map<String, String> placeHolders) {
        mPlaceHolders = placeHolders;
    }

    /**
     * Accepts only "YES" or "NO", ignoring case. Any other text, such as "true", is logged and the
     * default is returned; a choice list that resolves to null also gives the default.
     */
    public boolean getBooleanWithYesOrNo(String str, boolean defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }
        str = str.trim();
        str = parseRangeOrWeight(str);
        if (str == null) {
            return defValue;
        }
        if (str.equalsIgnoreCase(BOOLEAN_YES)) {
            return true;
        } else if (str.equalsIgnoreCase(BOOLEAN_NO)) {
            return false;
        } else {
            gDebug.e("Boolean string " + str + ", return default value");
            return defValue;
        }
    }

    /**
     * Expects a number followed by one unit letter s, m, h or d. For example "15m" gives 15 ×
     * 60000 = 900000 ms. Because parseRangeOrWeight may return null and the converter answers null
     * with -1, both an unresolved list and a bad format end up as defValue.
     */
    public long getTimePeriod(String timePeriod, long defValue) {
        if (isDefaultString(timePeriod)) {
            return defValue;
        }
        timePeriod = timePeriod.trim();
        timePeriod = parseRangeOrWeight(timePeriod);
        long time = timePeriodStrToTimeInMs(timePeriod);
        if (time < 0) {
            gDebug.e("Time string is in wrong format: " + timePeriod + ", return default value");
            return defValue;
        } else {
            return time;
        }
    }

    /**
     * Expects an eight-digit yyyyMMdd string, parsed with the locale from CustomLocaleUtils. Any
     * result below zero is reported as a format error and defValue is returned.
     */
    public long getDate(String dateStr, long defValue) {
        if (isDefaultString(dateStr)) {
            return defValue;
        }
        dateStr = dateStr.trim();
        dateStr = parseRangeOrWeight(dateStr);
        long time = dateStrToTimeInUtc(dateStr);
        if (time < 0) {
            gDebug.e("Date string is in wrong format: " + dateStr + ", return default value");
            return defValue;
        } else {
            return time;
        }
    }

    /**
     * Unlike the other getters, this does not pass through parseRangeOrWeight. "[10, 20]" gives
     * the pair (10, 20); "[1,2,3]" has three parts and gives defValue, and text without brackets
     * or a comma also gives defValue.
     */
    public Pair<Integer, Integer> getRange(String str, Pair<Integer, Integer> defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }
        str = str.trim();
        if (str.startsWith(RANGE_START) && str.endsWith(RANGE_END) && str.contains(RANGE_SPLITTER)) {
            String[] splits = str.substring(1, str.length() - 1).split(RANGE_SPLITTER);
            if (splits.length != 2) {
                gDebug.e("Percentage string in wrong format: " + str + ", return default value");
                return defValue;
            } else {
                try {
                    return new Pair<>(Integer.valueOf(splits[0].trim()), Integer.valueOf(splits[1].trim()));
                } catch (Exception e) {
                    gDebug.e(e);
                    return defValue;
                }
            }

        } else {
            gDebug.e("Range string is in wrong format: " + str + ", return default value");
            return defValue;
        }
    }

    /**
     * Reads every key of the object as a duration through RemoteObject.getTimePeriod, using 0 as
     * the fallback. Keys whose value is zero, negative or unparsable are left out, and the order
     * follows the object's key iterator.
     */
    public List<Pair<String, Long>> getKeyTimeValuePairList(RemoteObject remoteObject, List<Pair<String, Long>> defValue) {
        if (remoteObject == null) {
            return defValue;
        }
        List<Pair<String, Long>> retValue = new ArrayList<>();
        Pair<String, Long> item;
        for (Iterator<String> iterator = remoteObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            long value = remoteObject.getTimePeriod(key, 0);
            if (value <= 0) {
                continue;
            }
            item = new Pair<>(key, value);
            retValue.add(item);
        }
        return retValue;
    }

    /**
     * Returns the first key, in iterator order, whose value read with getLong is positive.
     */
    public Pair<String, Long> getKeyTimeValuePair(RemoteObject remoteObject, Pair<String, Long> defValue) {
        if (remoteObject == null) {
            return defValue;
        }
        for (Iterator<String> iterator = remoteObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            long value = remoteObject.getLong(key, 0);
            if (value <= 0) {
                continue;
            }
            return new Pair<>(key, value);
        }
        return null;
    }

    /**
     * Keys whose value is missing or empty are skipped.
     */
    public List<Pair<String, String>> getKeyTextValuePairList(RemoteObject remoteObject, List<Pair<String, String>> defValue) {
        if (remoteObject == null) {
            return defValue;
        }
        List<Pair<String, String>> retValue = new ArrayList<>();
        Pair<String, String> item;
        for (Iterator<String> iterator = remoteObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            String value = remoteObject.getString(key, null);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            item = new Pair<>(key, value);
            retValue.add(item);
        }
        return retValue;
    }

    /**
     * The text must end in "%" and have at least one character before it. "25%" gives 0.25, while
     * "%" alone or "25" give defValue.
     */
    public float getPercentage(String str, float defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }
        str = str.trim();
        str = parseRangeOrWeight(str);
        if (str == null) {
            return defValue;
        }
        if (str.endsWith("%") && str.length() > 1) {
            try {
                String substr = str.substring(0, str.length() - 1);
                float percentage = Float.parseFloat(substr);
                return percentage / 100f;
            } catch (NumberFormatException e) {
                gDebug.e(e);
                return defValue;
            }
        } else {
            gDebug.e("Percentage string is in wrong format: " + str + ", return default value");
            return defValue;
        }
    }

    /**
     * If the choice list resolves to null, Long.parseLong throws NumberFormatException, so the
     * catch also covers that case and returns defValue.
     */
    public long getLong(String str, long defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }
        str = str.trim();
        str = parseRangeOrWeight(str);
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            gDebug.e(e);
            return defValue;
        }
    }

    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case, and false for anything
     * else, including null. So defValue is returned only when the input matches the default
     * string.
     */
    public boolean getBoolean(String str, boolean defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }
        str = str.trim();
        str = parseRangeOrWeight(str);
        try {
            return Boolean.parseBoolean(str);
        } catch (NumberFormatException e) {
            gDebug.e(e);
            return defValue;
        }
    }

    /**
     * "0.5|0.8" first picks one entry by weight, then parses that entry.
     */
    public double getDouble(String str, double defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }
        str = str.trim();
        str = parseRangeOrWeight(str);
        if (str == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            gDebug.e(e);
            return defValue;
        }
    }

    /**
     * Plain items take priority: if any item resolves to a plain value, only those plain values
     * are returned and every weighted item is ignored. For example ["a", "b{5}"] gives ["a"]. Only
     * when every surviving item is weighted is one picked by weight: ["x{2}", "y{1}"] gives ["x"]
     * two times in three on average.
     */
    public String[] getStringArray(JSONArray array, String[] defValue) {
        if (array == null) {
            return defValue;
        }
        List<String> newArr = null;
        List<StringWithWeight> arrayWithWeight = null;
        try {
            for (int i = 0; i < array.length(); i++) {
                StringWithWeight strWithWeight = parseStringArrayItem(array.getString(i));

                // Empty items, and ranged items that do not hit the fixed random number, come back
                // as null and are skipped.
                if (strWithWeight == null) {
                    continue;
                }

                if (strWithWeight.weight == -1) {
                    // A "|" item whose choice list resolved to nothing has a null str and is
                    // dropped here.
                    if (strWithWeight.str != null) {
                        if (newArr == null) {
                            newArr = new ArrayList<>();
                        }
                        newArr.add(strWithWeight.str);
                    }
                } else {
                    if (arrayWithWeight == null) {
                        arrayWithWeight = new ArrayList<>();
                    }
                    arrayWithWeight.add(strWithWeight);
                }
            }
            // If every item was skipped, or the weighted draw finds no entry, the result is
            // defValue.
            if (newArr != null) {
                return newArr.toArray(new String[0]);
            } else if (arrayWithWeight != null) {
                String dataWithWeight = chooseDataWithWeight(arrayWithWeight);
                if (dataWithWeight == null) {
                    return defValue;
                }
                return new String[]{dataWithWeight};
            } else {
                return defValue;
            }
        } catch (JSONException e) {
            gDebug.e(e);
            return defValue;
        }
    }

    // Turns one array item into a StringWithWeight: "a|b" is resolved right away,
    // "ABCD[1,2]" is kept only if the fixed random number falls in the range, "ABCD{10}" carries its weight.
    public final StringWithWeight parseStringArrayItem(String item) {
        item = item.trim();
        if (TextUtils.isEmpty(item)) return null;
        // The "|" check comes first, so an item holding both "|" and "[" is resolved through
        // parseRangeOrWeight rather than by the single-range branch below.
        if (item.contains(ARRAY_SPLITTER)) {
            return new StringWithWeight(parseRangeOrWeight(item), -1);
        } else if (item.contains(RANGE_START)) {
            try {
                String rangeStr = item.substring(item.indexOf(RANGE_START) + 1, item.indexOf(RANGE_END));
                String[] rangeSplits = rangeStr.trim().split(RANGE_SPLITTER);
                if (rangeSplits.length != 2) {
                    gDebug.e("Cannot get range from " + rangeStr);
                    return null;
                }
                int rangeStart = Integer.parseInt(rangeSplits[0].trim());
                int rangeEnd = Integer.parseInt(rangeSplits[1].trim());
                if (mFixedRandomNumber >= rangeStart && mFixedRandomNumber <= rangeEnd) {
                    // Any text after "]" is dropped; only the part before "[" is kept.
                    item = item.substring(0, item.indexOf(RANGE_START));
                    return new StringWithWeight(item, -1);
                } else {
                    gDebug.d("User random number doesn't hit. FixedRandomNumber: " + mFixedRandomNumber + ", Range: " + rangeStr);
                    return null;
                }
            } catch (Exception e) {
                gDebug.e(e);
                return null;
            }
        } else if (item.contains(WEIGHT_START)) {
            try {
                String weightStr = item.substring(item.indexOf(WEIGHT_START) + 1, item.indexOf(WEIGHT_END));
                // The whole text between the braces must be an integer.
                int weight = Integer.parseInt(weightStr);
                item = item.substring(0, item.indexOf(WEIGHT_START));
                return new StringWithWeight(item, weight);
            } catch (Exception e) {
                gDebug.e(e);
                // A malformed weight keeps the full item, braces included, as a plain value.
                return new StringWithWeight(item, -1);
            }
        } else {
            return new StringWithWeight(item, -1);
        }
    }

    /**
     * Substitution runs only when a non-empty map is set and the text contains "${". When it runs,
     * the substituted text is not trimmed, so surrounding whitespace stays.
     */
    public String getString(String str, String defValue) {
        if (isDefaultString(str)) {
            return defValue;
        }

        String raw;
        String replace = null;
        if (mPlaceHolders != null && mPlaceHolders.size() > 0 && str.contains("${")) {
            replace = replacePlaceholder(str);
            gDebug.d("Replace place holder. RawString: " + str + ", ReplaceString:" + replace);
        }

        if (replace != null) {
            raw = replace;
        } else {
            raw = str.trim();
        }

        return parseRangeOrWeight(raw);
    }

    public final String replacePlaceholder(String rawString) {
        if (mPlaceHolders == null) {
            return rawString;
        }

        // Each key is replaced at every occurrence, one key after another in the map's iteration
        // order. A value that itself contains another key may therefore be expanded again,
        // depending on that order. Keys mapped to null are left in place.
        for (String key : mPlaceHolders.keySet()) {
            if (rawString.contains(key)) {
                String value = mPlaceHolders.get(key);
                if (value != null) {
                    rawString = rawString.replace(key, value);
                }
            }
        }

        return rawString;
    }

    /**
     * With the initial empty mDefaultString, an empty input also counts as default.
     */
    public final boolean isDefaultString(String str) {
        return str == null || TextUtils.equals(str, mDefaultString);
    }

    /**
     * A value containing "|" is a choice list: if any "[" appears anywhere it is resolved by fixed
     * ranges, otherwise by random weights. A list can therefore resolve to null.
     */
    public final String parseRangeOrWeight(String str) {
        if (str.contains(ARRAY_SPLITTER)) {
            String strWithRange;
            if (str.contains(RANGE_START)) {
                strWithRange = getStringWithRange(str);
            } else {
                strWithRange = getStringWithWeight(str);
            }
            return strWithRange;
        }

        // The sentinel is recognised only when it is the whole value, never inside a list.
        if (EMPTY_STRING.equals(str)) {
            return "";
        } else {
            return str;
        }
    }

    public final String getStringWithWeight(String str) {
        if (str == null) {
            return null;
        }
        if (str.contains(ARRAY_SPLITTER)) {
            // "a{3}|b" gives the entries a with weight 3 and b with weight 1, since an entry
            // without braces weighs 1.
            String[] splits = str.split(ARRAY_SPLITTER_REG);
            String tmpString;
            List<StringWithWeight> dataList = new ArrayList<>();
            for (String split : splits) {
                tmpString = split.trim();
                int weight = 1;
                if (tmpString.contains(WEIGHT_START)) {
                    try {
                        String weightStr = tmpString.substring(tmpString.indexOf(WEIGHT_START) + 1, tmpString.indexOf(WEIGHT_END));
                        weight = Integer.parseInt(weightStr);
                        // Text after "}" is dropped along with the weight.
                        tmpString = tmpString.substring(0, tmpString.indexOf(WEIGHT_START));
                    } catch (Exception e) {
                        gDebug.e(e);
                        // An entry with an unreadable weight is left out entirely, so "a{x}|b" can
                        // only give b.
                        continue;
                    }
                }
                StringWithWeight item = new StringWithWeight(tmpString, weight);
                dataList.add(item);
            }
            return chooseDataWithWeight(dataList);
        }
        return null;
    }

    public final String chooseDataWithWeight(List<StringWithWeight> dataList) {
        if (dataList == null) {
            return null;
        }
        int totalWeight = 0;
        for (StringWithWeight item : dataList) {
            totalWeight += item.weight;
        }
        gDebug.d("Total weight: " + totalWeight);

        // Random.nextInt refuses a bound of zero or less, so an empty list or weights that sum to 0
        // (e.g. "a{0}|b{0}") return null here.
        if (totalWeight <= 0) {
            return null;
        }
        // The draw is in 0 to totalWeight - 1, and each entry owns a slice as long as its weight.
        // With weights 3 and 1 the total is 4: draws 0 to 2 fall in the first slice and return a,
        // and draw 3 returns b.
        int randomNumber = new Random().nextInt(totalWeight);
        gDebug.d("randomNumber: " + randomNumber);

        int startTmp = 0;
        for (StringWithWeight item : dataList) {
            startTmp += item.weight;
            if (randomNumber < startTmp) {
                gDebug.d("DataWithWeightChosen: " + item.str);
                return item.str;
            }
        }
        return null;
    }

    // Only valid with [] with two integer
    public final String getStringWithRange(String str) {
        if (str.contains(ARRAY_SPLITTER)) {
            String[] splits = str.split(ARRAY_SPLITTER_REG);
            String tmpString;
            List<StringWithRange> dataList = new ArrayList<>();
            for (String split : splits) {
                tmpString = split.trim();
                // An entry without brackets keeps the range 0 to 0, so it is chosen only when the
                // fixed random number is 0.
                int rangeStart = 0;
                int rangeEnd = 0;
                if (tmpString.contains(RANGE_START)) {
                    try {
                        String rangeStr = tmpString.substring(tmpString.indexOf(RANGE_START) + 1, tmpString.indexOf(RANGE_END));
                        String[] rangeSplits = rangeStr.trim().split(RANGE_SPLITTER);
                        if (rangeSplits.length != 2) {
                            gDebug.e("Cannot get range from " + rangeStr);
                            // A part with a bad range is left out and the remaining parts are
                            // still considered.
                            continue;
                        }
                        rangeStart = Integer.parseInt(rangeSplits[0].trim());
                        rangeEnd = Integer.parseInt(rangeSplits[1].trim());
                        tmpString = tmpString.substring(0, tmpString.indexOf(RANGE_START));
                    } catch (Exception e) {
                        gDebug.e(e);
                        continue;
                    }
                }
                StringWithRange item = new StringWithRange(tmpString, rangeStart, rangeEnd);
                dataList.add(item);
            }
            // "A[0,49]|B[50,99]" with fixed number 72 gives B; with 120 nothing matches and the
            // result is null.
            return chooseDataByFixedRandomNumber(dataList);
        }
        return null;
    }

    public final String chooseDataByFixedRandomNumber(List<StringWithRange> dataList) {
        if (dataList == null) {
            return null;
        }

        if (mFixedRandomNumber < 0) {
            gDebug.e("mFixedRandomNumber not initialized");
            return null;
        }

        gDebug.d("mFixedRandomNumber: " + mFixedRandomNumber);

        // Entries are tested in list order, and the first one whose inclusive range holds the
        // number wins, even when ranges overlap.
        for (StringWithRange item : dataList) {
            if (mFixedRandomNumber >= item.rangeStart && mFixedRandomNumber <= item.rangeEnd) {
                gDebug.d("Choose " + item.str);
                return item.str;
            }
        }
        return null;
    }

    public final long dateStrToTimeInUtc(String dateStr) {
        long time = -1;
        if (dateStr == null) {
            gDebug.e("DateStr is null");
            return time;
        }

        // A new formatter is built on each call rather than shared, since SimpleDateFormat keeps
        // internal state while parsing.
        DateFormat formatter = new SimpleDateFormat("yyyyMMdd", CustomLocaleUtils.getLocale());
        try {
            Date date = formatter.parse(dateStr);
            if (date == null) {
                gDebug.d("date is null.");
                return time;
            }
            time = date.getTime();
        } catch (ParseException e) {
            gDebug.e(e);
        }
        return time;
    }

    /**
     * The last character is the unit and everything before it must be a long. "2h" gives 2 ×
     * 3600000 = 7200000. "5" is too short and "10x" has no known unit, so both give -1. A negative
     * number such as "-5s" gives -5000, which callers treat as invalid.
     */
    public static long timePeriodStrToTimeInMs(String timeStr) {
        long unitInMilliSecond = 1000;
        long time = -1;
        if (timeStr == null) {
            gDebug.e("TimeStr is null");
            return time;
        }

        if (timeStr.length() < 2) {
            gDebug.e("Wrong format. TimeStr: " + timeStr);
            return time;
        }

        // The number is parsed before the unit is checked, so "ams" fails here and returns -1
        // without logging.
        String valueStr = timeStr.substring(0, timeStr.length() - 1);
        long value = 0;
        try {
            value = Long.parseLong(valueStr);
        } catch (NumberFormatException nfe) {
            return time;
        }

        if (timeStr.endsWith("s")) {
            unitInMilliSecond = 1000;
        } else if (timeStr.endsWith("m")) {
            unitInMilliSecond = 60 * 1000;
        } else if (timeStr.endsWith("h")) {
            unitInMilliSecond = 60 * 60 * 1000;
        } else if (timeStr.endsWith("d")) {
            unitInMilliSecond = 24 * 60 * 60 * 1000;
        } else {
            gDebug.e("Unexpected timeStr:" + timeStr);
            return time;
        }

        time = value * unitInMilliSecond;
        return time;
    }


    /**
     * Same scheme as timePeriodStrToTimeInMs, with an extra "ms" unit: "250ms" gives 250 and "3s"
     * gives 3000.
     */
    public static long intervalStrToTimeInMs(String timeStr) {
        long time = -1;
        if (timeStr == null) {
            gDebug.e("TimeStr is null");
            return time;
        }

        if (timeStr.length() < 2) {
            gDebug.e("Wrong format. TimeStr: " + timeStr);
            return time;
        }

        // "ms" is a two-letter suffix, the other units have one letter
        String valueStr = timeStr.endsWith("ms") ? timeStr.substring(0, timeStr.length() - 2) : timeStr.substring(0, timeStr.length() - 1);
        long value = 0;
        try {
            value = Long.parseLong(valueStr);
        } catch (NumberFormatException nfe) {
            return time;
        }
        // "ms" must be tested before "s" because a value such as "250ms" also ends with "s".
        if (timeStr.endsWith("ms")) {
            time = value;
        } else if (timeStr.endsWith("s")) {
            time = value * 1000;
        } else if (timeStr.endsWith("m")) {
            time = value * 1000 * 60;
        } else if (timeStr.endsWith("h")) {
            time = value * 1000 * 60 * 60;
        } else if (timeStr.endsWith("d")) {
            // value is a long, so the whole product is computed in long arithmetic.
            time = value * 1000 * 60 * 60 * 24;
        } else {
            gDebug.e("Unexpected timeStr:" + timeStr);
            return time;
        }

        return time;
    }

    /**
     * Works like getTimePeriod but also accepts milliseconds, through intervalStrToTimeInMs.
     */
    public long getInterval(String timePeriod, long defValue) {
        if (isDefaultString(timePeriod)) {
            return defValue;
        }

        timePeriod = timePeriod.trim();
        timePeriod = parseRangeOrWeight(timePeriod);

        long interval = intervalStrToTimeInMs(timePeriod);
        if (interval < 0) {
            gDebug.e("Time string is in wrong format: " + timePeriod + ", return default value");
            return defValue;
        } else {
            return interval;
        }
    }
}
