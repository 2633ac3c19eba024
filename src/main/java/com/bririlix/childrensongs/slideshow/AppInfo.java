/*
 * Reads package metadata from PackageManager: the running app's own version code, and an install
 * date for any named package. The install date comes from the package's first-install timestamp,
 * read by reflection. When that yields null, it falls back to the last-modified time of the
 * package's APK file. Either source may return null, and firstNonNull picks the first non-null
 * date in that order, or null if both fail.
 */
package com.bririlix.childrensongs.slideshow;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * APK Info.
 */
public class AppInfo {

	/**
	 * Returns 0 when the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0)
					.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Date getInstallDate(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		return firstNonNull(getFirstInstallTime(pm, packageName), getApkModifiedDate(pm, packageName));
	}

	private static Date getApkModifiedDate(PackageManager pm, String packageName) {
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
			File apk = new File(applicationInfo.sourceDir);
			// A missing APK file gives null, so getInstallDate returns null when both sources
			// fail.
			if (apk.exists()) {
				return new Date(apk.lastModified());
			}
		} catch (PackageManager.NameNotFoundException ignored) {

		}
		return null;
	}

	private static Date firstNonNull(Date... dates) {
		for (Date date : dates) {
			if (date != null) {
				return date;
			}
		}
		return null;
	}

	/**
	 * Reads firstInstallTime through reflection, so a platform without the field, or any lookup
	 * failure, yields null instead of throwing.
	 */
	private static Date getFirstInstallTime(PackageManager pm, String packageName) {
		Field field;
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
			field = PackageInfo.class.getField("firstInstallTime");
			long timestamp = field.getLong(packageInfo);
			return new Date(timestamp);
		} catch (PackageManager.NameNotFoundException | IllegalAccessException | NoSuchFieldException | IllegalArgumentException | SecurityException e) {
			// field not found or doesn't have a value
		}

		return null;
	}
    
}
