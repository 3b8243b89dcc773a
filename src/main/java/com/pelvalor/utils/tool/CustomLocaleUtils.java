/*
 * Keeps an optional app-wide locale override in a static field and applies it to Android resource
 * configurations. setLocale stores or clears the override, and getLocale falls back to the system
 * default. applyLocale rewrites the resources of an existing context, while attachBaseContext
 * returns a context built for the override on API 24 and later. Both applyLocale and
 * attachBaseContext return early while no override is set.
 */
package com.pelvalor.utils.tool;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class CustomLocaleUtils {
	/**
	 * Shared by every method. Null means no override, and isCurrentAppLocaleSameWithCustom and
	 * updateResources assume it is non-null.
	 */
	public static Locale gCustomLocale;

	public static Locale getLocale() {
		return gCustomLocale == null ? Locale.getDefault() : gCustomLocale;
	}

	/**
	 * 保存Locale；若不存在/修改/故障需要重置，传入空。
	 *
	 * @param locale
	 */
	public static void setLocale(Locale locale) {
		gCustomLocale = locale;
	}

	/**
	 * 应用当前Locale，
	 *
	 * @param context
	 */
	public static void applyLocale(Context context) {
		if (gCustomLocale == null)
			return;

		// Only language and country are compared, so a locale that differs just in variant or
		// script counts as already applied.
		if (isCurrentAppLocaleSameWithCustom(context)) {
			return;
		}

		final Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		final DisplayMetrics metrics = resources.getDisplayMetrics();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			configuration.setLocale(gCustomLocale);
			configuration.setLocales(new LocaleList(gCustomLocale));
			context.createConfigurationContext(configuration);
			resources.updateConfiguration(configuration, metrics);
		} else {
			configuration.setLocale(gCustomLocale);
			resources.updateConfiguration(configuration, metrics);
		}

	}

	/**
	 * Below API 24 the context comes back unchanged, so there only applyLocale changes the locale.
	 */
	public static Context attachBaseContext(Context context) {
		if (gCustomLocale == null)
			return context;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			context = updateResources(context);
		}
		return context;
	}

	@TargetApi(Build.VERSION_CODES.N)
	public static Context updateResources(Context context) {
		final Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(gCustomLocale);
		configuration.setLocales(new LocaleList(gCustomLocale));
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		// The returned configuration context, not the input, is the one that carries the override.
		context = context.createConfigurationContext(configuration);
		return context;
	}

	/**
	 * 判断App内部的Locale和用户自定义的Locale是否一致。
	 *
	 * @param context Context
	 * @return 是否一致
	 */
	public static boolean isCurrentAppLocaleSameWithCustom(Context context) {
		String language;
		String country;

		final Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			locale = context.getResources().getConfiguration().getLocales().get(0);
		else
			locale = context.getResources().getConfiguration().locale;

		language = locale.getLanguage();
		country = locale.getCountry();

		return language.equals(gCustomLocale.getLanguage())
				&& country.equals(gCustomLocale.getCountry());
	}
}
