/*
 * Static helpers for an Android app that read device state (lock screen, power, network, audio
 * volume, screen size and orientation, storage, memory), format dates, counts and byte sizes,
 * launch or inspect packages, play short sounds, and style TextView links and system bars. Each
 * method reads what it needs from the Context or system service it is given, so the only state
 * shared across calls is the gDebug logger and the gProcessNameCache field filled by
 * getCurrentProcessName. Several queries build on others: the navigation bar sizes rely on
 * hasSoftNavigationBar, getScreenOrientation and isTablet, getRegion falls back from
 * getRegionBySim to the default locale, and getScreenSizeInDp converts the pixels from
 * getScreenSize. Failures are mostly caught, logged through gDebug and turned into a default such
 * as false, 0, null or an empty array.
 */
package com.pelvalor.utils.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelvalor.logger.Logger;
import com.pelvalor.utils.R;
import com.pelvalor.utils.tool.roms.MeizuUtils;
import com.pelvalor.utils.tool.roms.OppoUtils;
import com.pelvalor.utils.tool.roms.VivoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;


public class AndroidUtils {


    /**
     * Markers that setTextWithLink strips from the text once it has found a bracketed link; every
     * occurrence is removed, not only the pair around the link.
     */
    public static final String LINK_FLAG_START = "[";
    public static final String LINK_FLAG_END = "]";
    /**
     * Shared logger for every method here; most failures are reported through it instead of being
     * rethrown.
     */
    public static final Logger gDebug = Logger.createLogger(Logger.getDecryptedLogTag("2C1B0806060401311D080106"));
    /**
     * Cache for getCurrentProcessName; it stays null until a lookup yields a name, and a null
     * result is stored again, so later calls repeat the lookup.
     */
    public static String gProcessNameCache = null;

    /**
     * Kept for older callers; it only forwards to isDeviceUnlocked.
     */
    @Deprecated
    public static boolean isPhoneUnlocked(Context context) {
        return isDeviceUnlocked(context);
    }

    /**
     * Reports unlocked when no KeyguardManager is available; otherwise true only while the
     * keyguard is not showing.
     */
    public static boolean isDeviceUnlocked(Context context) {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (myKM == null) return true;
        return !myKM.isKeyguardLocked();
    }

    /**
     * Asks the system for this process's own memory state, which fills in its importance; both a
     * foreground and a merely visible process count as being in the foreground.
     */
    @TargetApi(21)
    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        final int importance = myProcess.importance;
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * Writes two error-level log lines, first the Java heap of this runtime and then the native
     * heap, each size formatted into readable units with the application context.
     */
    public static void logMemoryInfo(Context context) {
        gDebug.e("Total Memory:" + Formatter.formatFileSize(context.getApplicationContext(), Runtime.getRuntime().totalMemory())
                + ", Free Memory:" + Formatter.formatFileSize(context.getApplicationContext(), Runtime.getRuntime().freeMemory())
                + ", Max Memory:" + Formatter.formatFileSize(context.getApplicationContext(), Runtime.getRuntime().maxMemory()));


        gDebug.e("NativeHeapFreeSize:" + Formatter.formatFileSize(context.getApplicationContext(), Debug.getNativeHeapFreeSize())
                + ", NativeHeapAllocatedSize:" + Formatter.formatFileSize(context.getApplicationContext(), Debug.getNativeHeapAllocatedSize())
                + ", NativeHeapSize:" + Formatter.formatFileSize(context.getApplicationContext(), Debug.getNativeHeapSize()));

    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Vibrates for the given milliseconds; does nothing when the device has no vibrator service.
     */
    public static void vibratePhone(Context context, int ms) {
        Vibrator vi = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vi != null) vi.vibrate(ms);
    }

    // mill seconds
    public static long getMillisOfDate(String time) {
        // Parses year, month, day, hour, minute and second, all separated by dots, in the default
        // time zone; on a parse failure the stack trace is printed and 0 is returned, so a failure
        // cannot be told apart from the epoch itself.
        DateFormat fmt = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.getDefault());
        long millis = 0;

        try {
            millis = fmt.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return millis;
    }

    public static long getDateTime() {
        return System.currentTimeMillis();
    }

    /**
     * Current time in the form used by the overload below.
     */
    public static String getFormatDate() {
        return getFormatDate(System.currentTimeMillis());
    }

    /**
     * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
     * threads, which matters because SimpleDateFormat is not thread-safe.
     */
    public static String getFormatDate(long millisecond) {

        Date date = new Date();
        date.setTime(millisecond);
        SimpleDateFormat datefmt = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
        return datefmt.format(date);
    }

    /**
     * Same approach as getFormatDate, with the year dropped.
     */
    public static String getFormatDateMonthDayTime(long millisecond) {

        Date date = new Date();
        date.setTime(millisecond);
        SimpleDateFormat datefmt = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());
        return datefmt.format(date);
    }

    public static String getFormatDateMonthDay(long millisecond) {

        Date date = new Date();
        date.setTime(millisecond);
        SimpleDateFormat datefmt = new SimpleDateFormat("MM/dd", Locale.getDefault());
        return datefmt.format(date);
    }

    public static String getFormatDateTime(long millisecond) {

        Date date = new Date();
        date.setTime(millisecond);
        SimpleDateFormat datefmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return datefmt.format(date);
    }


    /*
     * Get SmsMessage's from sms intent
     * */
    public static SmsMessage[] getMessagesFromSmsIntent(Intent intent) {
        // Starts as an empty array, so a null intent or an intent without extras yields zero
        // messages; otherwise one SmsMessage is built per entry of the "pdus" extra, in order, and
        // a message split into several parts arrives as several entries.
        SmsMessage[] msgs = {};
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < pdus.length; i++)
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
        }
        return msgs;
    }

    /**
     * Opens the home screen; FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context
     * such as a service.
     */
    public static void startHomeLauncher(Context context) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_HOME);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    /**
     * Returns true only when the package has a launch intent and starting it did not throw
     * ActivityNotFoundException; a package with no launch intent gives false without logging.
     */
    public static boolean startApp(Context context, String packageName) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                // Pins the intent to the package so it can only resolve inside that package.
                launch.setPackage(packageName);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            gDebug.e(e);
        }
        return false;
    }

    /**
     * Whitespace-only text counts as empty, as does null.
     */
    public static boolean isStringEmpty(String data) {
        return data == null || data.trim().length() <= 0;
    }

    /**
     * Treats two keys as matching when the shorter is a prefix of the longer, e.g. "5551234" and
     * "555" match while "5551234" and "5559" do not; keys of equal length must be identical, and
     * an empty key matches any key.
     */
    public static boolean doesPhoneNumberKeyEquals(String key1, String key2) {
        String shorterKey = key2;
        String longerKey = key1;
        if (key1.length() <= key2.length()) {
            shorterKey = key1;
            longerKey = key2;
        }
        return longerKey.startsWith(shorterKey);
    }

    /**
     * Plays a raw resource once and returns at once; errors are logged and nothing is thrown.
     */
    public static void playResourceAudio(Context context, int sound) {
        MediaPlayer mPlayer = null;
        Resources resources = context.getResources();
        AssetFileDescriptor assetFileDescriptor = resources.openRawResourceFd(sound);
        try {
            // The player is created from the resource and then reset and fed the same data again
            // through the descriptor. The descriptor is always closed, and the player is released
            // when playback completes or setup fails.
            mPlayer = MediaPlayer.create(context, sound);
            mPlayer.reset();
            mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getDeclaredLength());
            mPlayer.prepare();
            // The completion listener frees the player, so it cannot be reused once playback ends.
            mPlayer.setOnCompletionListener(MediaPlayer::release);
            mPlayer.start();
        } catch (Exception e) {
            gDebug.e(e);
            if (mPlayer != null) {
                mPlayer.release();
            }
        } finally {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    gDebug.e(e);
                }
            }
        }
    }

    /**
     * Plays the Uri to its end, releasing the player on completion.
     */
    public static void playAudioFromUri(Context context, Uri uri) {
        playAudioFromUri(context, uri, 0);
    }

    /**
     * Plays the pattern once, since a repeat index of -1 means no repeat; entries alternate off
     * and on durations in milliseconds, starting with an off delay. Synchronized on the class, it
     * shares that lock with playAudioFromUri.
     */
    public static synchronized void startVibration(Context context, long[] vibrate) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(vibrate, -1);
    }

    /**
     * Runs setup under the class lock; any exception during creation or start is logged and
     * swallowed.
     */
    public static synchronized void playAudioFromUri(Context context, Uri uri, final long playLastTime) {
        try {
            // MediaPlayer.create returns null when the Uri cannot be prepared, in which case
            // nothing plays and nothing is reported.
            final MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(false);
                if (playLastTime <= 0) {
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                }
                mediaPlayer.start();

                if (playLastTime > 0) {
                    // Only with a positive duration is playback stopped and released after that
                    // many ms. With 0, the player is released when playback completes.
                    new Thread() {
                        // This thread sleeps outside the class lock, so a timed playback does not
                        // hold up later calls to the synchronized methods.
                        public void run() {
                            try {
                                Thread.sleep(playLastTime);
                            } catch (InterruptedException e) {
                                gDebug.e("Interrupt happend in the wait audio play");
                            }

                            // Stops only a player that is still playing, since playback may
                            // already have ended before the timeout; release runs in both cases.
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }

                            mediaPlayer.release();
                        }
                    }.start();
                }

            }
        } catch (Exception e) {
            gDebug.e(e);
        }
    }

    /**
     * Uses the application context for the service lookup; returns false when there is no
     * ConnectivityManager or no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * The uri parameter is a package name passed straight to getPackageInfo; a
     * NameNotFoundException means not installed.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }
        boolean installed = false;
        try {
            pm.getPackageInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not installed
        }
        return installed;
    }

    /**
     * Layout direction is only read on API 17 and later; older versions always report left to
     * right.
     */
    public static boolean isRTL(Context context) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Reads the platform "status_bar_height" dimension; when it is missing, estimates 25 dp, e.g.
     * density 3.0 gives 75 px. Below API 17 and for a null context the result is 0.
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = (int) (context.getResources()
                        .getDisplayMetrics().density * 25f);
            }
        }
        return statusBarHeight;
    }

    /**
     * True only when the platform resource "config_showNavigationBar" exists and is true, and none
     * of the three ROM checks from the roms package matches the device.
     */
    public static boolean hasSoftNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasSoftMenuKey = id > 0 && resources.getBoolean(id) && !MeizuUtils.isFlyme()
                && !OppoUtils.isOppo() && !VivoUtils.isVivo();
        return hasSoftMenuKey;
    }

    /**
     * Returns 0 without a soft navigation bar; otherwise picks the portrait or landscape height
     * dimension from the platform resources.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getNavigationBottomBarHeight(Context context) {

        if (!hasSoftNavigationBar(context)) {
            return 0;
        }

        Resources resources = context.getResources();
        int result = 0;
        int orientation = getScreenOrientation(context);
        // On API 13 and later a smallest width under 600 dp sets the flag; on older versions
        // result is still 0 here, so the flag is false.
        boolean is_small_tablet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ?
                (resources.getConfiguration().smallestScreenWidthDp < 600) : result > 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // In landscape on such a screen the bottom height is 0; getNavigationBarSideWidth
            // returns the bar's width for landscape on non-tablets.
            if (is_small_tablet && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 0;
            }
        }
        // Any orientation other than portrait, square included, uses the landscape dimension name.
        String resourceName = orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape";

        int resourceId = resources.getIdentifier(resourceName, "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Non-zero only in landscape, with a soft navigation bar and isTablet false, where it returns
     * the platform "navigation_bar_width" dimension, or 0 if that resource is missing.
     */
    public static int getNavigationBarSideWidth(Context context) {

        if (!hasSoftNavigationBar(context)) {
            return 0;
        }

        int result = 0;

        Resources resources = context.getResources();
        int orientation = getScreenOrientation(context);
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return result;
        }

        if (!AndroidUtils.isTablet(context)) {
            String navigationSideName = "navigation_bar_width";
            int resourceSideId = resources.getIdentifier(navigationSideName, "dimen", "android");
            if (resourceSideId > 0) {
                result = resources.getDimensionPixelSize(resourceSideId);
            }
        }

        return result;
    }

    public static float getMusicVolumePercentage(Context context) {
        return getVolumePercentage(context, AudioManager.STREAM_MUSIC);
    }

    public static float getNotificationVolumePercentage(Context context) {
        return getVolumePercentage(context, AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * Ratio of the current to the maximum index of the stream, e.g. 7 of 15 gives about 0.467; 0
     * when there is no AudioManager.
     */
    public static float getVolumePercentage(Context context, int STREAM_TYPE) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(STREAM_TYPE);
        int cur = audioManager.getStreamVolume(STREAM_TYPE);
        return cur * 1.0f / max;
    }

    public static void tuneMusicSound(Context context, float soundScale) {
        tuneSound(context, AudioManager.STREAM_MUSIC, soundScale);
    }

    /**
     * Clamps the scale to 0..1 and truncates its product with the stream maximum, e.g. 0.5 with a
     * maximum of 15 sets index 7. Flags of 0 show no volume UI, and a SecurityException from the
     * system is logged instead of thrown.
     */
    public static void tuneSound(Context context, int STREAM_TYPE, float soundScale) {
        soundScale = soundScale < 0 ? 0: soundScale;
        soundScale = soundScale > 1 ? 1 : soundScale;
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = (int) (mAudioManager.getStreamMaxVolume(STREAM_TYPE) * soundScale);
        try {
            mAudioManager.setStreamVolume(STREAM_TYPE, volume, 0);
        } catch (SecurityException e) {
            gDebug.e(e);
        }
    }

    /**
     * Divides the system brightness setting by 255, e.g. 128 gives about 0.502; -1.0 means the
     * setting could not be read.
     */
    public static float getScreenBrightness(Context aContext) {
        int value=-1;
        try {
            value = Settings.System.getInt(aContext.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -1.0f;
        }
        return value * 1.0f / 255f;
    }

    /**
     * True when the folder already is a directory or mkdirs created it; a null folder or a failed
     * mkdirs gives false, and a plain file at that path is not replaced.
     */
    public static boolean ensureDirectory(File folder) {
        if (folder == null) {
            return false;
        }

        if (!folder.isDirectory()) {
            return folder.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * For an Activity, compares the default display's current width and height, so 1080 by 1920
     * gives portrait and equal sides give ORIENTATION_SQUARE; any other Context uses the
     * orientation in its resource configuration.
     */
    public static int getScreenOrientation(Context context) {
        int rotation;
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            if (width == height) {
                rotation = Configuration.ORIENTATION_SQUARE;
            } else {
                if (width < height) {
                    rotation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    rotation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        } else {
            rotation = context.getResources().getConfiguration().orientation;
        }
        return rotation;
    }

    /**
     * Reads the is_tablet boolean from this module's R class, so the answer comes from the
     * resource files.
     */
    public static boolean isTablet(Context ctx) {
        return ctx.getResources().getBoolean(R.bool.is_tablet);
    }

    /**
     * In landscape the smaller of the two dp sides is taken as the height; otherwise the
     * configured height is used as is. The width method below mirrors this with the larger side.
     */
    public static float getCurrentScreenHeightInDp(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return 0;
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        } else {
            return configuration.screenHeightDp;
        }
    }

    public static float getCurrentScreenWidthInDp(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return 0;
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Math.max(configuration.screenWidthDp, configuration.screenHeightDp);
        } else {
            return configuration.screenWidthDp;
        }
    }

    /**
     * Reads the Google advertising id; it blocks, so call it off the main thread. Null when Google
     * Play services cannot give it.
     */
    @Nullable
    public static String getGAIDSync(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return info.getId();
        } catch (Exception e) {
            gDebug.e(e);
            return null;
        }
    }

    /**
     * Returns the secure settings value directly, with no caching or checks.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Per-app heap limit in megabytes as the ActivityManager reports it.
     */
    public static int getMemoryClass(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am.getMemoryClass();
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Before API 9 the feature query is not made and telephony is assumed present.
     */
    public static boolean hasTelephony(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return pm.hasSystemFeature("android.hardware.telephony");
        }
        return true;
    }

    /**
     * Either FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP makes the app count as a system app; an
     * unknown package gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        boolean returnValue = false;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            int mask = ApplicationInfo.FLAG_SYSTEM |
                    ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            if ((appInfo.flags & mask) != 0) {
                returnValue = true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return returnValue;
    }

    /**
     * Collects the packages of every activity that can handle a HOME intent; the set drops
     * duplicates when one package offers several home activities.
     */
    public static Set<String> getLauncherApps(Context aContext) {
        Set<String> packages = new HashSet<>();
        PackageManager pm = aContext.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }


    /**
     * get the region phone number belongs to
     *
     * @param context use simcard if simcare available else use system region
     */
    public static String getRegion(Context context) {
        // Falls back to the default locale's country, which can be an empty string when the locale
        // has no country.
        String sim = getRegionBySim(context);
        if (!TextUtils.isEmpty(sim)) {
            return sim;
        }

        String locale = Locale.getDefault().getCountry();
        return locale.toUpperCase();
    }


    /**
     * Returns null unless both a SIM country and a network country are known; when both are
     * present it returns the network country, upper-cased, not the SIM country.
     */
    public static String getRegionBySim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }

        String simCountry = tm.getSimCountryIso();
        if (TextUtils.isEmpty(simCountry)) {
            return null;
        }

        String networkCountry = tm.getNetworkCountryIso();
        if (!TextUtils.isEmpty(networkCountry)) {
            return networkCountry.toUpperCase();
        }

        return null;
    }

    /**
     * Floors to one fraction digit without grouping: 123,456,789 gives "123m", 1,234,567 gives
     * "1.2m", 123,456 gives "123k", 12,345 gives "12.3k", and anything under 10,000, negatives
     * included, is printed as it is. The fraction uses the default locale's decimal separator.
     */
    public static String getHumanFriendlyNumber(int numberOfViews) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        nf.setRoundingMode(RoundingMode.FLOOR);
        nf.setGroupingUsed(false);

        // From 100 million upward, integer division drops the fraction entirely.
        if (numberOfViews >= 100000000) {
            return numberOfViews / 1000_000 + "m";
        } else if (numberOfViews >= 1000000) {
            return nf.format(numberOfViews / 1000_000f) + "m";
        } else if (numberOfViews >= 100000) {
            return numberOfViews / 1000 + "k";
        } else if (numberOfViews >= 10000) {
            return nf.format(numberOfViews / 1000f) + "k";
        } else {
            return String.valueOf(numberOfViews);
        }
    }

    /**
     * Zero gives "0" with no unit, and anything under 1024, negatives included, is printed in
     * bytes. Above that the exponent is the integer part of the base-1024 logarithm, e.g.
     * 5,000,000 bytes gives exponent 2, the letter M and "4.8 MB".
     */
    public static String getHumanFriendlyByteCount(long bytes) {
        if (bytes == 0) {
            return "0";
        }

        if (bytes < 1024) {
            return bytes + " B";
        }

        int exp = (int) (Math.log(bytes) / Math.log(1024));
        // Exponent 1 maps to the first letter, hence the minus one.
        String pre = "" + ("KMGTPE").charAt(exp - 1);
        // Formatted with the locale from CustomLocaleUtils, which decides the decimal separator.
        return String.format(CustomLocaleUtils.getLocale(), "%.1f %sB", bytes / Math.pow(1024, exp), pre);
    }

    /**
     * get the max width and height supported by the current GPU
     */
    public static int getMaxTextureSize() {
        // Initializes the default EGL display, asks for the number of configurations, then fetches
        // them all and takes the largest EGL_MAX_PBUFFER_WIDTH among them; the display is
        // terminated before returning.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        // Query total number of configurations.
        int[] totalConfigurations = new int[1];
        // A null array with size 0 asks EGL only for the count, which sizes the array for the
        // second call.
        egl.eglGetConfigs(display, null, 0, totalConfigurations);
        // Query actual list configurations.
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);
        int[] textureSize = new int[1];
        int maximumTextureSize = 0;
        for (int i = 0; i < totalConfigurations[0]; i++) {
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0];
            }
        }
        egl.eglTerminate(display);
        // Never returns less than 2048, so a device whose configurations report nothing still
        // yields 2048.
        return Math.max(maximumTextureSize, 2048);
    }

    @SuppressLint("NewApi")
    public static long getTotalMemory() {
        // Takes its Context from AppContext.get() rather than a parameter, so that must be
        // available before this is called.
        ActivityManager act = (ActivityManager) AppContext.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo out = new ActivityManager.MemoryInfo();
        act.getMemoryInfo(out);
        // totalMem is in bytes.
        return out.totalMem;
    }

    /**
     * Returns the default display size in pixels, through getSize on API 13 and later and through
     * the older width and height getters otherwise.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Point getScreenSize(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point pt = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(pt);
        } else {
            pt.x = display.getWidth();
            pt.y = display.getHeight();
        }

        return pt;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Size getScreenSizeInDp(Context context) {
        // Converts each pixel axis separately with DensityUtils.pxToDp.
        Point size = getScreenSize(context);
        Size sizeInDp = new Size();
        sizeInDp.width = DensityUtils.pxToDp(context, size.x);
        sizeInDp.height = DensityUtils.pxToDp(context, size.y);
        return sizeInDp;
    }

    /**
     * Does nothing unless the view's layout params support margins; otherwise it updates them in
     * place and requests a layout so the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Diagonal in inches from pixels divided by dpi on each axis, rounded to one decimal: 1080 by
     * 1920 pixels at 420 dpi gives the square root of 2.571 squared plus 4.571 squared, about
     * 5.245, then 5.2.
     */
    public static double getScreenInches(WindowManager windowManager) {

        DisplayMetrics dm = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(dm);

        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

        double screenInches = Math.sqrt(x + y);

        screenInches = Math.round(screenInches * 10.0) / 10.0d;

        return screenInches;
    }

    /**
     * setBackground from API 16, setBackgroundDrawable below.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (hasJellyBean()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * The value is passed to setStatusBarColor as a color int; below API 21 the call is skipped.
     */
    public static void setStatusBarColorCompat(Window window, int rid) {
        if (hasLollipop()) {
            window.setStatusBarColor(rid);
        }
    }

    /**
     * Picks the listener removal method by API level, using the older removeGlobalOnLayoutListener
     * below API 16.
     */
    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListenerCompat(View view, ViewTreeObserver.OnGlobalLayoutListener
            listener) {
        if (hasJellyBean()) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }

    /**
     * Reads a system property through reflection on the framework's hidden SystemProperties class;
     * any failure, including a missing class or method, is logged and gives null.
     */
    @Nullable
    public static String getSystemProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            gDebug.e(e);
        }

        return value;
    }

    /**
     * Logs and returns the installer package recorded for this app, which may be null.
     */
    public static String getAppInstaller(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        gDebug.d("app installer: " + installer);
        return installer;
    }

    /**
     * Returns the cached name after the first successful lookup. Otherwise it reads this process's
     * command line from /proc, and if that yields nothing, searches the running process list for
     * its own pid.
     */
    @Nullable
    public static String getCurrentProcessName(Context context) {
        if (gProcessNameCache != null) {
            return gProcessNameCache;
        }

        BufferedReader cmdlineReader = null;
        String processName = null;
        try {
            // ISO-8859-1 maps each byte to one char, so the bytes read back unchanged as
            // characters.
            cmdlineReader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                    "iso-8859-1"));
            int c;
            StringBuilder processNameBuilder = new StringBuilder();
            // Stops at the first NUL byte, which ends the process name in cmdline, or at end of
            // stream, where read returns -1.
            while ((c = cmdlineReader.read()) > 0) {
                processNameBuilder.append((char) c);
            }
            processName = processNameBuilder.toString();
        } catch (IOException e) {
            gDebug.e(e);
        } finally {
            IOUtils.closeQuietly(cmdlineReader);
        }

        // Fallback when /proc gave no name; the process list may be null or lack this pid, in
        // which case processName stays null.
        if (TextUtils.isEmpty(processName)) {
            gDebug.w("Fail to get process name by /proc/{pid}/cmdline, fallback to list all process mode!");
            // get process name by using another way.
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos =
                        mActivityManager.getRunningAppProcesses();
                if (processInfos != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                }
            }
        }

        gProcessNameCache = processName;

        return processName;
    }

    /**
     * Same telephony feature check as hasTelephony but without the version guard, and false when
     * there is no PackageManager.
     */
    public static boolean hasDialer(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * Defaults to true without a PowerManager; isInteractive is used from API 20, isScreenOn
     * before.
     */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            gDebug.e("PowerManager is null, return true as default");
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }

    /**
     * Reads the kernel's inotify watch limit; any read or parse failure is logged and 8192 is
     * returned.
     */
    public static int getINotifyMaxUserWatches() {
        try {
            return Integer.parseInt(getStringFromFile(new File("/proc/sys/fs/inotify/max_user_watches")));
        } catch (Exception e) {
            gDebug.e(e);
        }
        return 8192;
    }

    /**
     * Joins lines with no separator, so "a\nb" becomes "ab". Closing the reader also closes the
     * given stream.
     */
    public static String convertStreamToString(InputStream is) throws
            Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Reads the whole file into one string through convertStreamToString; exceptions propagate to
     * the caller.
     */
    public static String getStringFromFile(File file) throws Exception {
        FileInputStream is = new FileInputStream(file);
        String ret = convertStreamToString(is);
        is.close();
        return ret;
    }

    /**
     * True only when the recorded installer equals the store package name in the string, ignoring
     * case; a null installer gives false, and exceptions are logged and also passed to
     * EasyCrashlytics.
     */
    public static boolean isInstalledFromGooglePlay(Context context) {
        boolean result = false;
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            result = "com.android.vending".equalsIgnoreCase(installer);
        } catch (Exception e) {
            gDebug.e(e);
            EasyCrashlytics.getInstance().logException(e);
        }

        return result;
    }

    /**
     * Shifts each letter into the Unicode regional indicator block by adding 0x1F1E6 - 0x41, e.g.
     * 'U' (0x55) becomes 0x1F1FA and 'S' (0x53) becomes 0x1F1F8. Only the first two characters are
     * used, so the code needs at least two; null or empty gives null.
     */
    public static String countryCodeToEmoji(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        String upperCode=countryCode.toUpperCase();
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;

        int i1=Character.codePointAt(upperCode, 0);
        int first = i1 - (asciiOffset - flagOffset);
        int i2=Character.codePointAt(upperCode, 1);
        int second = i2 - (asciiOffset - flagOffset);

        return new String(Character.toChars(first)) + new String(Character.toChars(second));
    }

    /**
     * Reads package details from an APK file that need not be installed; null when the archive
     * cannot be parsed.
     */
    public static AppData getAppDataFromApk(PackageManager pm, File file) {
        String archiveFilePath = file.getAbsolutePath();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, 0);
        if (packageInfo == null) {
            return null;
        }

        // Pointing both source paths at the archive lets loadLabel here, and loadIcon below, read
        // resources from the file itself.
        packageInfo.applicationInfo.sourceDir = archiveFilePath;
        packageInfo.applicationInfo.publicSourceDir = archiveFilePath;
        AppData appData = new AppData();
        appData.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
        appData.versionName = packageInfo.versionName;
        appData.packageName = packageInfo.packageName;
        appData.versionCode = packageInfo.versionCode;
        return appData;
    }

    /**
     * Same archive parsing as getAppDataFromApk, returning only the icon.
     */
    public static Drawable getAppIconFromApk(PackageManager pm, File file) {
        String archiveFilePath = file.getAbsolutePath();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, 0);
        if (packageInfo == null) {
            return null;
        }

        packageInfo.applicationInfo.sourceDir = archiveFilePath;
        packageInfo.applicationInfo.publicSourceDir = archiveFilePath;
        return packageInfo.applicationInfo.loadIcon(pm);
    }

    /**
     * Sends the url as plain text to one fixed app package; false when the activity cannot be
     * started, e.g. when that app is missing, with the exception logged.
     */
    public static boolean shareUrlToFB(Activity activity, String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setPackage("com.facebook.katana");
        try {
            activity.startActivity(sendIntent);
            return true;
        } catch (Exception e) {
            gDebug.e(e);
            return false;
        }
    }

    /**
     * Fields copied from PackageInfo by getAppDataFromApk.
     */
    public static class AppData {
        public String appName;
        public String packageName;
        public int versionCode;
        public String versionName;
    }

    public static void setTextWithLink(Context context, TextView textView, String text, @ColorInt int linkTextColor,
                                       final View.OnClickListener onLinkClickListener) {
        // ex: [Learn More]
        // -> indexOf('[') 0, indexOf(']') 11
        // -> start 0, end 10 in the text without brackets
        int start = text.indexOf("[");
        // Subtracting one accounts for the '[' that is removed before the span is applied, e.g. in
        // "Read [more] now" the ']' at 10 gives end 9, and positions 5 to 9 of "Read more now"
        // cover "more".
        int end = text.indexOf("]") - 1;
        // Only the first '[' and first ']' are examined; when either is missing, ']' comes first,
        // or the brackets enclose nothing, the text is set unchanged, brackets included.
        if (start < 0 || end <= start) {
            textView.setText(text);
            return;
        }
        String strText = text.replace(LINK_FLAG_START, "");
        strText = strText.replace(LINK_FLAG_END, "");

        final SpannableString spannableString = new SpannableString(strText);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // The listener may be null, in which case a click only resets the selection.
                if (onLinkClickListener != null) {
                    onLinkClickListener.onClick(widget);
                }
                // Collapses the selection to offset 0 after the click.
                Selection.setSelection(spannableString, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing and only replaces the color.
                super.updateDrawState(ds);
                ds.setColor(linkTextColor);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what dispatches taps to the ClickableSpan, and the transparent
        // highlight hides the tap highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Marks the first occurrence of each listed link text; entries whose text is absent or empty
     * are skipped, and the text itself is shown unchanged.
     */
    public static void setTextWithLink(Context context, TextView textView, String text, @ColorInt int linkTextColor,
                                       List<TextAndClickListener> linkTextAndClickListeners) {

        final SpannableString spannableString = new SpannableString(text);
        for (final TextAndClickListener linkTextAndClickListener : linkTextAndClickListeners) {
            String linkText = linkTextAndClickListener.linkText;
            int start = text.indexOf(linkText);
            int end = start + linkText.length();
            if (start < 0 || end <= start) {
                continue;
            }

            spannableString.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View view) {
                                            View.OnClickListener onLinkClickListener = linkTextAndClickListener.onLinkClickListener;
                                            if (onLinkClickListener != null) {
                                                onLinkClickListener.onClick(view);
                                            }
                                            Selection.setSelection(spannableString, 0);
                                        }

                                        @Override
                                        public void updateDrawState(@NonNull TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(linkTextColor);
                                        }
                                    }
                    , start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Starts the package's launch intent with optional extras; the action replaces the launcher
     * action only when non-empty. A null context does nothing, and a missing launch intent or a
     * failed start is only logged.
     */
    public static void openApp(Context context, String pkgName, String action, Bundle extras) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            Intent videoIntent = pm.getLaunchIntentForPackage(pkgName);
            if (videoIntent != null) {
                if (extras != null) {
                    videoIntent.putExtras(extras);
                }

                if (!TextUtils.isEmpty(action)) {
                    videoIntent.setAction(action);
                }

                videoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(videoIntent);
                } catch (Exception e) {
                    gDebug.e(e);
                }

            } else {
                gDebug.e("Failed to get getLaunchIntentForPackage from packageName: " + pkgName);
            }
        }
    }

    public static void openApp(Context context, String pkgName) {
        openApp(context, pkgName, null, null);
    }

    /**
     * Version code and name of an installed package, or null when it is not installed.
     */
    public static VersionInfo getVersionCode(Context context, String pkgName) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.versionCode = pInfo.versionCode;
            versionInfo.versionName = pInfo.versionName;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            gDebug.e(e);
            return null;
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new bitmap of
     * its intrinsic size, ARGB_8888 unless it reports itself opaque, when RGB_565 is used;
     * createBitmap needs positive width and height, so the drawable must have an intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            bitmap = bmpDrawable.getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set before draw so the drawable fills the new bitmap.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, String packageName) {
        // Label of an installed package; any failure, such as an unknown package, is logged as a
        // warning and gives null.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            gDebug.w(e);
        }
        return null;
    }

    /**
     * [获取应用程序Icon]
     *
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        // Icon of an installed package, null on any failure.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            gDebug.w(e);
        }
        return null;
    }

    @Nullable
    public static Uri getFileUri(Context context, File file){
        // Uses a FileProvider Uri from API 24 and a file Uri before.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
            return getFileUri(context,file,true);
        }else{
            return getFileUri(context,file,false);
        }
    }

    @Nullable
    public static Uri getFileUri(Context context, File file,boolean needFileProvider) {

        if (file == null) {
            return null;
        }

        Uri uri;
        if (needFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".core.fileProvider", which must match the
            // FileProvider declared in the manifest; FileProvider throws IllegalArgumentException
            // for a file outside its configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".core.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Filled by getVersionCode.
     */
    public static class VersionInfo {
        public int versionCode;
        public String versionName;
    }

    /**
     * One link for the list form of setTextWithLink: the exact text to find and the listener it
     * triggers.
     */
    public static class TextAndClickListener {
        public String linkText;
        public View.OnClickListener onLinkClickListener;

        public TextAndClickListener(String linkText, View.OnClickListener onLinkClickListener) {
            this.linkText = linkText;
            this.onLinkClickListener = onLinkClickListener;
        }
    }

    /**
     * Searches the secure setting of enabled notification listeners for this package name as a
     * substring; a null setting is logged and gives false.
     */
    public static boolean isAppBindNotificationGranted(Context context) {
        String pkgName = context.getPackageName();
        String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");

        boolean enable = false;
        if (flat != null) {
            enable = flat.contains(pkgName);
        } else {
            gDebug.d("Failed to get enabled_notification_listeners");
        }

        return enable;
    }

    /**
     * From API 23, setting SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons and
     * clearing it draws light ones; other flags are kept, and older versions are left alone.
     */
    public static void setStatusBarTextColor(Window window, boolean useDarkText) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            View oldDecorView = window.getDecorView();

            // Make the color of status bar text high contrast, as much as possible.
            int uiOptions = oldDecorView.getSystemUiVisibility();
            if (useDarkText) {
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            oldDecorView.setSystemUiVisibility(uiOptions);
        }
    }



    /**
     * An app-wide night mode of no or yes decides directly; any other default, such as following
     * the system, falls back to the night bits of the activity's current configuration.
     */
    public static boolean isDarkMode(Activity activity) {
        int appMode = AppCompatDelegate.getDefaultNightMode();
        if (appMode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        } else {
            if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 让 Activity 显示在锁屏之上
     */
    public static void setShowWhenLocked(Activity activity){
        // Adds FLAG_SHOW_WHEN_LOCKED to the window in every case; from API 27
        // Activity.setShowWhenLocked is also called.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1)
        {
            activity.setShowWhenLocked(true);
        }
        else
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    /**
     * Adds the hide-navigation and sticky immersive flags to those already set; with sticky
     * immersive, a swipe shows the bar only briefly.
     */
    public static void hideNavigationBar(Activity activity){
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
    }

    /**
     * 是否为VPN模式
     */
    public static boolean isUsingVPN(Context context) {
        // True only when a VPN network exists and is connected.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取系统上总内存空间
     *
     * @return 字节
     */
    public static long getTotalInternalMemorySize() {
        // Size of the data partition as block count times block size, e.g. 1,000,000 blocks of
        // 4096 bytes give 4,096,000,000 bytes.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * 获取系统上可用的内存空间
     *
     * @return 字节
     */
    public static long getAvailableInternalMemorySize() {
        // Counts only the blocks available to ordinary apps, so the result can be below the free
        // space StatFs reports overall.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }




}
