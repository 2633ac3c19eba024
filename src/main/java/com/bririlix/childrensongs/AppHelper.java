/*
 * Bundles the Android chores the app's screens share: dialogs, toasts, click sounds, store and
 * share intents, runtime permissions, notifications and simple height animations. An instance is
 * built from an activity and its context, opens the "UserInfo" preferences and the
 * PreferenceStore, and loads one typeface that every dialog and custom toast it builds reuses.
 * Static members need only a Context or Activity and can be called from services and receivers as
 * well. The one piece of state shared across instances is the static current toast, so each new
 * toast first cancels the one before it. Config values such as the free item counts and the market
 * version are stored with AesCipher-encrypted keys and values, and are decrypted and parsed on
 * every read.
 */
package com.bririlix.childrensongs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.flurry.android.FlurryAgent;
import com.karumi.dexter.Dexter;

import info.hoang8f.widget.FButton;

import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.common.DeviceInfo;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

/**
 * One instance per screen: the activity is used to show dialogs and start intents, and the context
 * is used for resources, toasts and preferences.
 */
public class AppHelper {

	int retryCount = 0;
	Activity activity;
	Context context;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Source of the SoundStat flag and of the encrypted config entries read by readConfigVersion,
	 * getFreeItemCount and getFreeAdsItemCount.
	 */
	PreferenceStore configStore;
	/**
	 * Loaded once in the constructor with an empty name, so it is the bundled PYekan.ttf, or
	 * Typeface.DEFAULT when that asset cannot be read.
	 */
	Typeface typeface;
	/**
	 * Static, so every AppHelper and the static showToast share one slot; cancelToast from any
	 * instance hides whatever toast was shown last.
	 */
	static Toast currentToast; // only respect the last toast

	/**
	 * The font is read from assets here on every construction, so each new helper pays that cost
	 * once.
	 */
	public AppHelper(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
		prefs = this.context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		configStore = PreferenceStore.getInstance(this.context);
		typeface = AppHelper.loadFont(this.context, "");
	}

	/**
	 * Strips only '\n' characters from the end, one per loop pass; "ab\n\n" becomes "ab" and "\n"
	 * becomes empty, while inner newlines and a trailing '\r' stay. The dialogs below pass
	 * Html.fromHtml output through it.
	 */
	public static CharSequence trimTrailingNewlines(CharSequence text) {
		while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
			text = text.subSequence(0, text.length() - 1);
		}
		return text;
	}

	/**
	 * Reads versionName for this app's own package; "0" is returned only when the package manager
	 * cannot find that package.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "0";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * The value comes from the literal "2.4", so the 1.0 fallback is reached only if that literal
	 * stops parsing as a double.
	 */
	public static double getAppVersionNumber() {
		try {
			return Double.parseDouble("2.4");
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
			return 1.0;
		}
	}

	public static double readVersionNumber(Context context, PreferenceStore configStore) {
		double currentVersion = getAppVersionNumber();
		try {
			AesCipher.encrypt("" + currentVersion);
		} catch (NumberFormatException nfe) {
			System.out.println(nfe.getMessage());
		}
		// always use current version.
		return currentVersion;
	}

	/**
	 * The stored entry sits under the encrypted form of "VerMarket9". When it is missing, the
	 * default is the encrypted form of version, so as long as decrypt reverses encrypt, a missing
	 * entry yields version itself (2.4 in gives 2.4 out). A value that does not parse leaves
	 * version unchanged.
	 */
	static double readConfigVersion(PreferenceStore configStore, double version) {
		try {
			String defaultValue = AesCipher.encrypt("" + version);
			version = Double.parseDouble(AesCipher.decrypt(configStore.getString(AesCipher.encrypt("VerMarket9"), defaultValue)));
		} catch (NumberFormatException nfe) {
			System.out.println(nfe.getMessage());
		}
		return version;
	}

	/**
	 * Same as loadFontOrDefault with Typeface.DEFAULT as the fallback, so "DEFAULT" and read
	 * errors both give the system font.
	 */
	public static Typeface loadFont(Context context, String fontFile) {
		return loadFontOrDefault(context, fontFile, Typeface.DEFAULT);
	}

	/**
	 * null or "" selects PYekan.ttf, and "DEFAULT" returns defaultFont without touching assets;
	 * any other name is read from assets/font/, so "X.ttf" becomes "font/X.ttf". Any failure
	 * returns Typeface.DEFAULT rather than defaultFont.
	 */
	public static Typeface loadFontOrDefault(Context context, String fontFile, Typeface defaultFont) {
		try {
			if (fontFile == null || fontFile.equals(""))
				fontFile = "PYekan.ttf";
			else if (fontFile.equals("DEFAULT"))
				return defaultFont;
			return Typeface.createFromAsset(context.getAssets(), "font/" + fontFile);
		} catch (Exception e) {
			Logger.logDebug("AAA", "can not find '" + fontFile + "' font.");
			return Typeface.DEFAULT;
		}
	}

	/**
	 * With no SoundPlayer yet, this call only sets one up and plays nothing, so the first click
	 * after startup or after releaseSoundManager is silent.
	 */
	public void playSound(int soundId, int loopCount) {
		SoundPlayer helper = App.getInstance().getHelper();
		if (helper == null) {
			initSounds();
		}
		else {
			helper.play(soundId, loopCount);
		}
	}

	/**
	 * Creates the App-wide SoundPlayer once and loads the two click sounds into it; nothing is
	 * created while SoundStat is 0.
	 */
	private void initSounds() {
		// A missing SoundStat entry counts as 1, so sound is on by default.
		int status = configStore.getInt("SoundStat", 1);
		if (status == 0) {
			// music off
			return;
		}
		Logger.logWithTag("AAA", "initSounds before");
		if (App.getInstance().getHelper() == null) {
			Logger.logInfo("AAA", "initial Sound Manager.");
			App.getInstance().initHelper(context);
			SoundPlayer helper = App.getInstance().getHelper();
			// The load-complete listener is attached before the load calls so that the completion
			// of both loads reaches it.
			helper.getSoundPool().setOnLoadCompleteListener(new SoundLoadCompleteListener(this));
			// click1 and click2 are registered under keys 1 and 2; those are the soundId values
			// playSound can pass on to the helper.
			helper.load(1, R.raw.click1);
			helper.load(2, R.raw.click2);
		}
		else {
			Logger.logInfo("AAA", "Sound Manager exist.");
		}
	}

	/**
	 * Drops the shared SoundPlayer; the next playSound builds a new one through initSounds.
	 */
	public void releaseSoundManager() {
		App.getInstance().releaseHelper();
	}

	/**
	 * Does nothing when no SoundPlayer has been created.
	 */
	public void stopSounds() {
		SoundPlayer helper = App.getInstance().getHelper();
		if (helper != null) {
			helper.stop();
		}
	}

	public boolean isPackageAvailable(String packageName) {
		return isPackageInstalled(packageName, context);
	}

	/**
	 * Returns false for a null name or when the package manager throws NameNotFoundException; any
	 * package it can resolve counts as installed.
	 */
	public static boolean isPackageInstalled(String packageName, Context context) {
		if (packageName == null) return false;
		PackageManager pm = context.getPackageManager();
		try {
			pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when at least one activity matches with MATCH_DEFAULT_ONLY, that is, one that declares
	 * CATEGORY_DEFAULT and so can receive an implicit startActivity.
	 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	/**
	 * A connecting network counts as online. A missing ConnectivityManager or no active network
	 * gives false and writes a log line.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = null;
		if (cm != null) {
			netInfo = cm.getActiveNetworkInfo();
		}
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		Logger.logWithTag("AAA", "network is offline");
		return false;
	}

	/**
	 * From API 20 on, any display whose state is not STATE_OFF (a dozing display included) makes
	 * the result true. With no DisplayManager the array is empty and the result is false. Older
	 * releases ask PowerManager instead.
	 */
	public static boolean isScreenOn(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
			Display[] displays;
			if (displayManager != null) {
				displays = displayManager.getDisplays();
			} else {
				displays = new Display[0];
			}
			boolean screenOn = false;
			for (Display display : displays) {
				if (display.getState() != Display.STATE_OFF) {
					screenOn = true;
				}
			}
			return screenOn;
		}
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return powerManager != null && powerManager.isScreenOn();
	}

	/**
	 * True for target SDK 22 or lower, where permissions are granted at install. If the target
	 * cannot be read it is taken as 0, which also gives true.
	 */
	public static boolean targetsLegacyPermissions() {
		int targetSdkVersion;
		try {
			targetSdkVersion = App.getInstance().getApplicationInfo().targetSdkVersion;
		} catch (Exception e) {
			e.printStackTrace();
			targetSdkVersion = 0;
		}
		return targetSdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	/**
	 * O is API 26, so only targets of 27 or higher return true; a failed read counts as 0 and
	 * gives false.
	 */
	public static boolean targetsAboveOreo() {
		int targetSdkVersion;
		try {
			targetSdkVersion = App.getInstance().getApplicationInfo().targetSdkVersion;
		} catch (Exception e) {
			e.printStackTrace();
			targetSdkVersion = 0;
		}
		return targetSdkVersion > Build.VERSION_CODES.O;
	}

	/**
	 * Builds and shows the update dialog from the colordialog library, with ColorDialogListener
	 * bound to this helper and the given activity, and records a timed Flurry event.
	 */
	public void showUpdateDialog(Activity activity) {
		// Show the alert:
		cn.refactor.lib.colordialog.f pDialog = new cn.refactor.lib.colordialog.f(activity);
		pDialog.b(0);
		pDialog.a(true);
		pDialog.b("بروزرسانی");
		pDialog.a("نسخه جدید برنامه آماده دریافت می باشد.");
		pDialog.a("دریافت", new ColorDialogListener(this, activity));
		pDialog.show();
		// The content view is looked up after show(), once the dialog's layout is in place, and
		// right-aligned to suit the right-to-left text.
		if (pDialog.getWindow() != null) {
			TextView tvContent = (TextView) pDialog.getWindow().findViewById(R.id.tvContent);
			tvContent.setGravity(Gravity.RIGHT);
		}
		FlurryAgent.logEvent("Update_Popup", true);
	}

	public static String getStorePackage(Context context) {
		String target = "com.android.vending";
		return target;
	}

	public static String getMarketName() {
		return "مارکت گوگل پلی (همراه پرداخت)";
	}

	public static boolean openMarket(Context context, boolean allowBrowser) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String target = AppHelper.getStorePackage(context);
		if (isPackageInstalled(target, context)) {
			intent.setPackage(target);
		}
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		// NEW_TASK lets the call work from a service or application context as well as an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// The toast is shown only for an Activity context, while every failure still returns
			// false.
			if (context instanceof Activity) {
				showToast(context, "مارکتی یافت نشد!", Toast.LENGTH_LONG);
			}
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The result comes back to the activity's onActivityResult with request code 101 once the user
	 * leaves the settings screen.
	 */
	static void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivityForResult(intent, 101);
	}

	public static void disableActivityTouch(Activity activity) {
		disableTouchRecursively(activity.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth-first from the given view, marking each view unclickable and giving it
	 * a TouchConsumeListener. Any exception is swallowed, which ends the walk at that point
	 * without a report.
	 */
	public static void disableTouchRecursively(View view) {
		try {
			view.setClickable(false);
			view.setOnTouchListener(new TouchConsumeListener());
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					View child = group.getChildAt(i);
					disableTouchRecursively(child);
				}
			}
		}
		catch (Exception ignored) {
		}
	}

	boolean isEnabled(boolean allowBrowser) {
		return false;
	}

	boolean openAppPage() {
		Intent intent =
				new Intent(Intent.ACTION_VIEW);
		if (isPackageAvailable("com.android.vending")) {
			intent.setPackage("com.android.vending");
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
		} else {
			intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
		}
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	static boolean openDeveloperPage(Activity activity) {
		Intent intent;
		String url;
		if (isPackageInstalled("com.android.vending", activity)) {
			intent =
					new Intent(Intent.ACTION_VIEW);
			intent.setPackage("com.android.vending");
			url = "https://play.google.com/store/apps/developer?id=" + "example_developer";
		} else {
			intent =
					new Intent(Intent.ACTION_VIEW);
			url = "market://details?id=" + activity.getPackageName();
		}

		intent.setData(Uri.parse(url));
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Collapses from the current measured height, so the view must already have been laid out. The
	 * duration is pixels divided by density, i.e. 1 dp per ms: 300 px at density 2.0 runs for 150
	 * ms.
	 */
	public static void hideWithAnimation(View view) {
		final int initialHeight = view.getMeasuredHeight();
		Animation a = new HeightCollapseAnimation(view, initialHeight);
		a.setDuration((int) (initialHeight / view.getContext()
				.getResources().getDisplayMetrics().density));
		view.startAnimation(a);
	}

	/**
	 * Needs existing layout params, that is, a view already attached to a parent. The target
	 * height is measured before the height is set to 0.
	 */
	public static void showWithAnimation(View view) {
		view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targetHeight = view.getMeasuredHeight();

		// Height is set to 0 before the view becomes visible so that it does not flash at full
		// size before the expand animation grows it.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);

		Animation a = new HeightExpandAnimation(view, targetHeight);

		// Expansion speed of 1dp/ms
		a.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
		view.startAnimation(a);
	}

	/**
	 * Uses the system density, not a per-context one; the +0.5 rounds positive results to the
	 * nearest pixel, so 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
	}

	/**
	 * Shows a full-screen, transparent, cancelable help dialog. The contact text starts the
	 * feedback flow through FeedbackClickListener, and the main button closes the dialog through
	 * DialogCancelClickListener.
	 */
	public void showBuyHelpDialog() {
		final Dialog dialog = new Dialog(this.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.buy_help_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current window attributes are copied first so that only width and height change when
		// they are reapplied after show().
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		TextView tv = (TextView) dialog.findViewById(R.id.title1);
		tv.setTypeface(typeface);
		final TextView tv2 = (TextView) dialog.findViewById(R.id.desc);
		final TextView tvmail = (TextView) dialog.findViewById(R.id.btn_contact);
		final Button btnbuy = (FButton) dialog.findViewById(R.id.btn_ok);
		tv2.setText(AppHelper.trimTrailingNewlines(Html.fromHtml(this.activity.getResources()
				.getString(R.string.buy_help))));

		tv2.setTypeface(typeface);
		tvmail.setTypeface(typeface);
		btnbuy.setTypeface(typeface);
		tvmail.setOnClickListener(new FeedbackClickListener(this));
		btnbuy.setOnClickListener(new DialogCancelClickListener(this, dialog));
	}

	/**
	 * The storage flag asks for both read and write external storage; the phone flag adds
	 * READ_PHONE_STATE. Dexter delivers results to PermissionsListener and errors to
	 * PermissionErrorListener, and onSameThread makes those callbacks run on the calling thread.
	 */
	public static void requestPermissions(Activity activity, boolean writeExternalStorage, boolean readPhoneState) {
		Collection<String> permList = new ArrayList<String>();
		if (writeExternalStorage) permList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		if (writeExternalStorage) permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (readPhoneState) permList.add(Manifest.permission.READ_PHONE_STATE);

		Dexter.withActivity(activity)
				.withPermissions(permList)
				.withListener(new PermissionsListener(activity))
				.withErrorListener(new PermissionErrorListener(activity))
				.onSameThread()
				.check();
	}

	/**
	 * The single positive button runs RetryDialogListener with the same activity.
	 */
	public static void showStoragePermissionDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				R.style.Theme_AppCompat_Light_Dialog);
		builder.setTitle("نیاز به دسترسی");
		builder.setMessage("برای اجرای صحیح برنامه دسترسی هایی مورد نیاز است.");
		builder.setPositiveButton("خب", new RetryDialogListener(activity));
		builder.show();
	}

	/**
	 * Differs from showStoragePermissionDialog only in its longer message and its button, which
	 * runs CancelDialogListener.
	 */
	static void showSettingsDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity,
				R.style.Theme_AppCompat_Light_Dialog);
		builder.setTitle("نیاز به دسترسی");
		builder.setMessage("برای اجرای صحیح برنامه دسترسی هایی مورد نیاز است. بدون آنها عملکرد برنامه دچار اختلال می شود.");
		builder.setPositiveButton("برو به تنظیمات", new CancelDialogListener(activity));
		builder.show();
	}

	/**
	 * Returns a value in [min, max] with both ends included; (2, 5) uses nextInt(4) + 2 and gives
	 * 2 to 5. A negative min is raised to 0, so (-3, 2) gives 0 to 2, and min >= max returns min
	 * at once. With min 0 and max Integer.MAX_VALUE, max + 1 - min overflows and nextInt throws
	 * IllegalArgumentException.
	 */
	static int randomInRange(int min, int max) {
		if (min < 0) min = 0;
		if (min >= max) {
			return min;
		}
		Random rand = new Random();
		return rand.nextInt(max + 1 - min) + min;
	}

	public void showToastMessage(String message, int length) {
		showToast(context, message, length);
	}

	/**
	 * Cancels whichever toast is stored in the shared slot, even one shown by another AppHelper;
	 * the reference itself is kept.
	 */
	public void cancelToast() {
		if (currentToast != null) {
			currentToast.cancel();
		}
	}

	/**
	 * A null context shows nothing. The previous toast is cancelled first so that only the newest
	 * one stays on screen.
	 */
	public static void showToast(Context c, String text, int length) {
		if (c == null) {
			return;
		}
		if (currentToast != null) {
			currentToast.cancel();
		}
		currentToast = Toast.makeText(c, text, length);
		// The layout's first child is taken as the text view and gets the bundled font, which is
		// read from assets on each call.
		LinearLayout toastLayout = (LinearLayout) currentToast.getView();
		// a text toast carries no view where the system draws its text
		if (toastLayout != null) {
			TextView toastTV = (TextView) toastLayout.getChildAt(0);
			toastTV.setTypeface(AppHelper.loadFont(c, ""));
		}
		currentToast.show();
	}

	/**
	 * Shows nothing unless both context and activity are set. The toast layout is inflated with
	 * R.id.toast_layout_root from the current activity as its parent and sits at the bottom
	 * center, 15 px up from the edge.
	 */
	public void showCustomToast(String message, int length) {
		if (context != null && activity != null) {
			if (currentToast != null) {
				currentToast.cancel();
			}
			View layout = activity.getLayoutInflater()
					.inflate(R.layout.toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
			TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
			toastText.setText(message);
			toastText.setTypeface(typeface);
			currentToast = new Toast(context);
			currentToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 15);
			currentToast.setDuration(length);
			currentToast.setView(layout);
			currentToast.show();
		}
	}

	public static boolean hasStoragePermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
				PackageManager.PERMISSION_GRANTED);
	}

	public static boolean hasPhoneStatePermission(Context context) {
		return (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
				PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Requests READ_PHONE_STATE alone, since the storage flag is false.
	 */
	public static void requestPhoneStatePermission(Activity activity) {
		requestPermissions(activity, false, true);
	}

	/**
	 * Does nothing below Android O. The channel shows no badge and stays hidden on the lock
	 * screen. When playSound is false the sound is cleared; when it is true the default
	 * notification sound is used with ringtone usage. Android keeps an existing channel's sound
	 * and importance when the same id is created again, so later changes to these arguments do not
	 * reach channels already created.
	 */
	public static void createNotificationChannel(Context context, String channelId, CharSequence name, String description, int importance, boolean vibrate, boolean enableLights, boolean playSound) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(channelId, name, importance);
			channel.setDescription(description);
			channel.enableVibration(vibrate);
			channel.enableLights(enableLights);
			channel.setShowBadge(false);
			channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			if (!playSound) {
				channel.setSound(null,null);
			} else {
				Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				channel.setSound(
						defaultSoundUri,
						new AudioAttributes.Builder()
								.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
								.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
								.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
								.build()
				);
			}
			NotificationManager notificationManager =
					context.getSystemService(NotificationManager.class);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
		}
	}

	/**
	 * Only from Android O on does this create an IMPORTANCE_NONE channel and move the service to
	 * the foreground; below O nothing happens. The context must be a Service, because it is cast
	 * to one for startForeground.
	 */
	public static void startForegroundNotification(Context context, int notificationId, String channelId, String channelName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
			channel.setLightColor(Color.TRANSPARENT);
			channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(channel);
			}
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
			// The custom layout R.layout.foreground_custom_notif is used only on Android P and
			// later; earlier releases get the default content.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				notificationBuilder.setCustomContentView(new RemoteViews(context.getPackageName(), R.layout.foreground_custom_notif));
			}
			notificationBuilder.setOngoing(true);
			notificationBuilder.setSmallIcon(R.drawable.transparent_notif);
			notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
			notificationBuilder.setColor(ContextCompat.getColor(context, R.color.transparent));
			notificationBuilder.setSmallIcon(R.drawable.transparent_notif);
			notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
			Notification notification = notificationBuilder.build();
			((Service)context).startForeground(notificationId, notification);
		}
	}

	/**
	 * Posts an auto-cancelling update notification on its own default-importance channel, with
	 * vibration, lights and sound. Tapping it opens MainActivity with fromUpdateNotify set to
	 * true.
	 */
	public static void showUpdateNotification(Context context) {
		String NOTIF_CHANNEL_ID = "my_channel_update";
		AppHelper.createNotificationChannel(context, NOTIF_CHANNEL_ID, "Update", "Update Reminder", NotificationManager.IMPORTANCE_DEFAULT, true, true, true);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("fromUpdateNotify", true);
		// The same number serves as the PendingIntent request code and as the notification id. A
		// repeated call therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT
		// refreshes the extras of the existing PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1142753869, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIF_CHANNEL_ID);
		String description = "آماده دریافت می باشد...";
		String title = "بروزرسانی برنامه " + context.getString(R.string.app_name);
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		builder.setContentText(description);
		builder.setContentTitle(title);
		builder.setOnlyAlertOnce(false);
		builder.setOngoing(false);
		builder.setAutoCancel(true);
		builder.setDefaults(NotificationCompat.DEFAULT_ALL);
		builder.setNumber(0);
		builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
		builder.setSmallIcon(R.mipmap.ic_launcher);
		builder.setLargeIcon(largeIcon);
		builder.setContentIntent(pendingIntent);

		// Any failure while posting is logged and swallowed, so callers never see it.
		if (notificationManager != null) {
			try {
				notificationManager.notify(1142753869, builder.build());
			}
			catch (Exception e) {
				Logger.logWithTag("AAA", "error in notify");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds and shows a full-screen policy dialog that cannot be cancelled, so it closes only
	 * through its buttons: close runs CancelAndFinishListener and accept runs
	 * PolicyAcceptListener. The already-shown dialog is returned so the caller can keep or dismiss
	 * it.
	 */
	public Dialog createPolicyDialog() {
		final Dialog dialog = new Dialog(this.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.policy_dialog);
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		TextView titleText = (TextView) dialog.findViewById(R.id.title1);
		titleText.setTypeface(typeface);
		TextView subtitleText = (TextView) dialog.findViewById(R.id.title2);
		subtitleText.setTypeface(typeface);
		final TextView policyText = (TextView) dialog.findViewById(R.id.desc);
		final Button btnClose = (FButton) dialog.findViewById(R.id.btn_close);
		final Button btnAccept = (FButton) dialog.findViewById(R.id.btn_ok);
		policyText.setText(AppHelper.trimTrailingNewlines(Html.fromHtml(this.activity.getResources()
				.getString(R.string.policy))));

		policyText.setTypeface(typeface);
		btnClose.setTypeface(typeface);
		btnAccept.setTypeface(typeface);
		btnClose.setOnClickListener(new CancelAndFinishListener(this, dialog));
		btnAccept.setOnClickListener(new PolicyAcceptListener(this, dialog));
		return dialog;
	}

	/**
	 * A cancelable variant of createPolicyDialog with the close button removed from layout (GONE).
	 * Accept runs DialogDismissClickListener2, and the status bar is made translucent.
	 */
	public Dialog createPolicyDialogNoClose() {
		final Dialog dialog = new Dialog(this.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.policy_dialog);
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		TextView titleText = (TextView) dialog.findViewById(R.id.title1);
		titleText.setTypeface(typeface);
		TextView subtitleText = (TextView) dialog.findViewById(R.id.title2);
		subtitleText.setTypeface(typeface);
		final TextView policyText = (TextView) dialog.findViewById(R.id.desc);
		final Button btnClose = (FButton) dialog.findViewById(R.id.btn_close);
		final Button btnAccept = (FButton) dialog.findViewById(R.id.btn_ok);
		policyText.setText(AppHelper.trimTrailingNewlines(Html.fromHtml(this.activity.getResources()
				.getString(R.string.policy))));

		policyText.setTypeface(typeface);
		btnClose.setTypeface(typeface);
		btnAccept.setTypeface(typeface);
		btnClose.setVisibility(View.GONE);
		btnAccept.setOnClickListener(new DialogDismissClickListener2(this, dialog));
		return dialog;
	}

	/**
	 * Builds and shows a full-screen message dialog. The text and title views are touched only
	 * when their strings are non-empty; otherwise they stay as the layout defines them. HTML text
	 * is parsed and stripped of trailing newlines. OK runs DialogDismissClickListener with the
	 * dialog.
	 */
	public Dialog createMessageDialog(String title, String text, int iconResource, boolean isHTML) {
		final Dialog dialog = new Dialog(activity, R.style.full_screen_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.show_popup);
		if (dialog.getWindow() != null)
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		if (text != null && text.length() > 0) {
			TextView textView = (TextView) dialog.findViewById(R.id.tv_text);
			textView.setTypeface(typeface);
			textView.setVisibility(View.VISIBLE);
			textView.setText((isHTML) ? AppHelper.trimTrailingNewlines(Html.fromHtml(text)) : text);
		}
		if (title != null && title.length() > 0) {
			TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
			titleView.setTypeface(typeface);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		}
		ImageView icon = (ImageView) dialog.findViewById(R.id.icon);
		icon.setImageResource(iconResource);

		Button btnOk = (FButton) dialog.findViewById(R.id.button_ok);
		btnOk.setTypeface(typeface);
		btnOk.setOnClickListener(new DialogDismissClickListener(this, dialog));
		return dialog;
	}

	/**
	 * Applies the shared typeface to the eight about TextViews and the market name, then writes
	 * the version text into tv_about2, replacing whatever the layout gave it.
	 */
	public void showAboutDialog() {
		final Dialog dialog = new Dialog(this.activity, R.style.full_screen_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.about);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		TextView aboutText = (TextView) dialog.findViewById(R.id.tv_about1);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about2);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about3);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about4);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about5);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about6);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about7);
		aboutText.setTypeface(typeface);
		aboutText = (TextView) dialog.findViewById(R.id.tv_about8);
		aboutText.setTypeface(typeface);
		TextView marketName = (TextView) dialog.findViewById(R.id.market_name);
		marketName.setTypeface(typeface);
		marketName.setText(AppHelper.getMarketName());

		final TextView version = (TextView) dialog.findViewById(R.id.tv_about2);

		version.setText("نسخه 2.4");
	}

	/**
	 * Reads the encrypted "FreeItems" entry, which defaults to the encrypted "10". Only a
	 * NumberFormatException falls back to 10; exceptions from AesCipher propagate.
	 */
	int getFreeItemCount() {
		try {
			return Integer.parseInt(AesCipher.decrypt(this.configStore.getString(AesCipher.encrypt("FreeItems"), AesCipher.encrypt("10"))));
		}
		catch (NumberFormatException nfe) {
			System.out.println(nfe.getMessage());
		}
		return 10;
	}

	/**
	 * Same scheme as getFreeItemCount under the "FreeItemsForAds" key, with 8 as both the stored
	 * default and the fallback.
	 */
	int getFreeAdsItemCount() {
		try {
			return Integer.parseInt(AesCipher.decrypt(this.configStore.getString(AesCipher.encrypt("FreeItemsForAds"), AesCipher.encrypt("8"))));
		}
		catch (NumberFormatException nfe) {
			System.out.println(nfe.getMessage());
		}
		return 8;
	}

	/**
	 * Returns {short side, long side} in pixels of the default display, whatever the orientation;
	 * a 1920x1080 landscape reading gives {1080, 1920}.
	 */
	public static int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int screenWidth, screenHeight;
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// the smaller side always comes first
		if(screenWidth >= screenHeight){
			int t = screenHeight;
			screenHeight = screenWidth;
			screenWidth = t;
		}
		return new int[] {
			screenWidth , screenHeight
		};

	}

	public static String getPlayStoreUrl(Context context) {
		return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	/**
	 * Sends the app's own APK through a share chooser, with a subject holding the app name and
	 * version and a text that ends in the Play Store link. Any failure is printed and no chooser
	 * appears.
	 */
	void shareApp() {
		String subject = "برنامه " + context.getString(R.string.app_name) + " - نسخه 2.4";
		String text = " \u0622\u0645\u0648\u0632\u0634 \u0632\u0628\u0627\u0646 \u0648 \u0622\u0634\u0646\u0627\u06cc\u06cc \u06a9\u0648\u062f\u06a9\u0627\u0646 \u0628\u0627 \u062d\u06cc\u0648\u0627\u0646\u0627\u062a \u0648 \u0635\u062f\u0627\u06cc \u0622\u0646\u0647\u0627\n"
				+ getPlayStoreUrl(context);
		try {
			ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Uri apkUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// copy the installed apk to the cache so it can be shared through the FileProvider
				File sourceFile = new File(applicationInfo.publicSourceDir);
				// A directory or file that cannot be created ends the method with no message and
				// no share.
				File outputDir = new File(context.getExternalCacheDir() + "/ExtractedApk");
				if (!outputDir.isDirectory() && !outputDir.mkdirs()) {
					return;
				}
				// Spaces in the app name become underscores, so "My App" gives "My_App.apk". An
				// existing file is reused and FileOutputStream truncates it before the copy.
				File apkFile = new File(outputDir.getPath() + "/" + context.getString(R.string.app_name).replace(" ", "_") + ".apk");
				if (!apkFile.exists() && !apkFile.createNewFile()) {
					return;
				}
				// Copies 1 KB at a time until read returns 0 or -1; try-with-resources closes both
				// streams even if a write fails.
				try (FileInputStream in = new FileInputStream(sourceFile);
						FileOutputStream out = new FileOutputStream(apkFile)) {
					byte[] buffer = new byte[1024];
					while (true) {
						int read = in.read(buffer);
						if (read <= 0) {
							break;
						}
						out.write(buffer, 0, read);
					}
				}
				// The authority is the package name plus ".fileprovider"; it has to match the
				// provider declared for this app, whose paths must cover the external cache.
				apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider",
						apkFile);
			} else {
				apkUri = Uri.parse("file://" + applicationInfo.publicSourceDir);
			}
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("application/zip");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			shareIntent.putExtra(Intent.EXTRA_TEXT, text);
			if (apkUri != null) {
				shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
			}
			Intent shareChooser = Intent.createChooser(shareIntent, "ارسال فایل برنامه با");
			activity.startActivity(shareChooser);
			FlurryAgent.logEvent("App_Shared", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a mail chooser addressed to R.string.app_email. The body has blank lines for the
	 * user's message, followed by the device id, an optional push id, and the phone's brand and
	 * model.
	 */
	public static void sendFeedbackEmail(Context context) {
		String pusheIdLine = "";
		// The push id line appears only when Pushe is initialized and the id is longer than 4
		// characters; its first 4 characters are dropped, so "abcd1234" becomes "1234".
		if (Pushe.isPusheInitialized(context.getApplicationContext()) && Pushe.getPusheId(context.getApplicationContext()).length() > 4) {
			pusheIdLine = "\nشناسه یکتا: " + Pushe.getPusheId(context.getApplicationContext()).substring(4);
		}
		String subject = "برنامه " + context.getString(R.string.app_name) + " - نسخه 2.4 - " + AppHelper.getMarketName();
		String text = "سلام،\n\n\n\n\n\n\nشناسه دستگاه: " + DeviceInfo.getDeviceId(context.getApplicationContext()) + pusheIdLine + "\nمدل موبایل: " + Build.BRAND + " " + Build.MODEL + "\n";
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle mail messages.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.app_email)});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, text);
		Intent emailChooser = Intent.createChooser(emailIntent, "ارسال ایمیل با");
		// NEW_TASK is needed because the context may not be an activity.
		emailChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(emailChooser);
	}

}
