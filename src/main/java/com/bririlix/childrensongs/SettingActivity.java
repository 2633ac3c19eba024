/*
 * Fills the settings screen from encrypted settings. Each check box starts from its stored value
 * and is handed to its toggle listener. The column radio group mirrors GridNumColumn, each button
 * gets its own listener, and an optional web banner shows the SettingBannerUrl page. The store's
 * billing service stays bound from onCreate until onDestroy. lastOpenTime and pendingComment
 * connect the market comment trip to onResume, where checkCommentPrompt judges the time spent
 * away.
 */
package com.bririlix.childrensongs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import market.billing.service.remote.MarketBillingService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The settings screen behind the parental lock: toggles, grid columns, about, sharing and buy.
 */
public class SettingActivity extends Activity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Every value here is read through AesCipher.readSetting and written as encrypt(name) →
     * encrypt(value), so keys and values never appear in plain text.
     */
    PreferenceStore settingsStore;
    AppHelper appUtils;
    long lastOpenTime = 0; // when the user was sent to the market to comment
    boolean pendingComment = false;
    MarketBillingService marketServiceHelper;
    boolean paymentChecked = false;
    /**
     * Non-null from onCreate until onDestroy unbinds it.
     */
    SettingServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingsStore = PreferenceStore.getInstance(getApplicationContext());
        appUtils = new AppHelper(this, getApplicationContext());

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener2(this));

        CheckBox babyMode = (CheckBox) findViewById(R.id.chk_baby_mode);
        // Only BabyMode ("baby") and UserShowAds ("1") default to on. A stored value that fails to
        // decrypt reads as "", which leaves the box unchecked even where the default is on.
        babyMode.setChecked(AesCipher.readSetting(settingsStore, "BabyMode", "baby").equals("baby"));
        babyMode.setOnClickListener(new BabyModeToggleListener(this, babyMode));
        CheckBox babyPlayControl = (CheckBox) findViewById(R.id.chk_baby_play_control);
        babyPlayControl.setChecked(AesCipher.readSetting(settingsStore, "ShowBabyPlayControlBox", "0").equals("1"));
        babyPlayControl.setOnClickListener(new BabyPlayControlToggleListener(this, babyPlayControl));
        CheckBox repeatSound = (CheckBox) findViewById(R.id.chk_repeat_sound);
        repeatSound.setChecked(AesCipher.readSetting(settingsStore, "RepeatSound", "0").equals("1"));
        repeatSound.setOnClickListener(new RepeatSoundToggleListener(this, repeatSound));
        CheckBox showAds = (CheckBox) findViewById(R.id.chk_show_ads);
        showAds.setChecked(AesCipher.readSetting(settingsStore, "UserShowAds", "1").equals("1"));
        showAds.setOnClickListener(new ShowAdsToggleListener(this, showAds));

        // the column chooser starts hidden; its radio buttons store 2, 3 and 4 columns
        LinearLayout columnLayout = (LinearLayout) findViewById(R.id.column_layout);
        findViewById(R.id.btn_column).setOnClickListener(new ToggleColumnClickListener(this, columnLayout));
        RadioGroup columnGroup = (RadioGroup) findViewById(R.id.column_group);
        // Any value other than "3" or "4", including "" from a bad decrypt, selects the first
        // button. For example, "3" checks column_button2.
        String columns = AesCipher.readSetting(settingsStore, "GridNumColumn", "2");
        if (columns.equals("3")) {
            columnGroup.check(R.id.column_button2);
        } else if (columns.equals("4")) {
            columnGroup.check(R.id.column_button3);
        } else {
            columnGroup.check(R.id.column_button1);
        }
        // The listener is attached after the initial check, so setting the stored choice does not
        // fire it and write the value back.
        columnGroup.setOnCheckedChangeListener(new ColumnCheckedChangeListener(this));

        findViewById(R.id.btn_about).setOnClickListener(new SettingActionListener(this));
        findViewById(R.id.btn_change_list).setOnClickListener(new ChangelogClickListener(this));
        findViewById(R.id.btn_source).setOnClickListener(new SourceItemClickListener(this));
        findViewById(R.id.btn_policy).setOnClickListener(new ReadPolicyClickListener(this));
        findViewById(R.id.btn_feedback).setOnClickListener(new ChangelogDialogListener(this));
        findViewById(R.id.btn_rate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.btn_comment).setOnClickListener(new MarketCommentClickListener(this));
        findViewById(R.id.btn_refer).setOnClickListener(new ReferredAppClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareAppClickListener(this));
        findViewById(R.id.btn_other_apps).setOnClickListener(new SettingButtonListener(this));
        findViewById(R.id.btn_buy).setOnClickListener(new BuyClickListener(this));

        // the banner shows the page the synced settings name, and hides when there is none
        WebView banner = (WebView) findViewById(R.id.banner_web);
        // The empty default means the banner stays hidden until the synced settings supply an
        // address.
        String bannerUrl = AesCipher.readSetting(settingsStore, "SettingBannerUrl", "");
        if (bannerUrl.length() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            // The web client and long-click handler are attached only when a page will actually
            // load.
            banner.setWebViewClient(new BannerWebViewClient(this));
            banner.setOnLongClickListener(new BannerLongClickListener(this));
            banner.loadUrl(bannerUrl);
        }

        serviceConnection = new SettingServiceConnection(this);
        // Service intents need an explicit package on newer Android versions; getStorePackage
        // supplies the store's package.
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage(AppHelper.getStorePackage(this));
        // BIND_AUTO_CREATE starts the billing service if it is not running. The binding lasts
        // until onDestroy.
        bindService(billingIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        Logger.logWithTag("AAA", "Setting Activity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume with no comment trip pending does nothing.
        if (pendingComment) {
            checkCommentPrompt();
        }
    }

    // unlocks extra songs if the user stayed away at least 3 seconds to comment
    void checkCommentPrompt() {
        // Cleared first, so a later resume does not count the same trip twice.
        pendingComment = false;
        // Integer division decides the threshold: 2999 ms gives 2 and counts as too short, while
        // 3000 ms gives 3 and passes. A short trip only resets ShowSendComment to "0".
        if ((System.currentTimeMillis() - lastOpenTime) / 1000 < 3) {
            settingsStore.putString(AesCipher.encrypt("ShowSendComment"), AesCipher.encrypt("0"));
            return;
        }
        // CommentInMarket becomes "1" on the first successful trip, so later trips unlock nothing
        // more.
        if (AesCipher.readSetting(settingsStore, "CommentInMarket", "0").equals("0")) {
            settingsStore.putString(AesCipher.encrypt("ShowSendComment"), AesCipher.encrypt("1"));
            settingsStore.putString(AesCipher.encrypt("CommentInMarket"), AesCipher.encrypt("1"));
            // Both settings are written either way; only the sound and toast are skipped for a
            // purchased app.
            if (!AesCipher.readSetting(settingsStore, "BuyApp", "0").equals("Purchase done")) {
                appUtils.playSound(1, 1);
                appUtils.showToastMessage("چند صدای دیگه هم براتون باز شد", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbindService from being called again for a connection
        // that is no longer bound, which would throw.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }
}
