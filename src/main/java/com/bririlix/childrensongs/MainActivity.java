/*
 * Runs a children's song player: a grid of bundled tracks opens a player panel that plays audio
 * with MediaPlayer, shows each track's lyric text and auto-scrolls it with a Timer, and posts a
 * progress runnable on a Handler. countAvailableTracks derives how many leading tracks are
 * playable from stored purchase, comment and ads flags, and checkTrackAllowed gates grid clicks
 * and next/previous moves against that count. Two AdManager instances swap visibility as
 * showPlayer and hidePlayer toggle the panel, while a native ad and interstitials are loaded on
 * resume. Persisted settings pass through AesCipher on both key and value. A keypad dialog opened
 * by the menu key leads to SettingActivity when a random two-digit number is typed.
 */
package com.bririlix.childrensongs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.magnetadservices.sdk.BadImplementationException;
import com.magnetadservices.sdk.MagnetNativeAdvanced;
import com.magnetadservices.sdk.MagnetNativeViewBinder;
import com.magnetadservices.sdk.MagnetSDK;
import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.common.DeviceInfo;
import com.bririlix.childrensongs.slideshow.CrossfadeDrawable;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;
import com.bririlix.childrensongs.slideshow.SlideShow;
import com.bririlix.childrensongs.view.AutoResizeTextView;
import com.bririlix.childrensongs.view.InteractiveScrollView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellConfiguration;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoader;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends Activity implements View.OnClickListener,
        AudioManager.OnAudioFocusChangeListener {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any view exists, so Calligraphy applies to every layout
        // this activity later inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    TextView songTitle;
    TextView songSinger;
    InteractiveScrollView lyricScroll;
    MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper; it carries adRefreshRunnable, which onDestroy removes from it.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private AudioManager audioManager;
    /**
     * Set by the first back press so that a second press within the window takes the exit path; a
     * ClearFlagRunnable is posted 2000 ms after it is set.
     */
    boolean exitPending = false;
    /**
     * showPlayer pauses playerAds and shows gridAds, and hidePlayer does the reverse, so at any
     * time one manager is paused while the other is displayed.
     */
    AdManager playerAds;
    AdManager gridAds;
    InterstitialAds inAppAds;
    FrameLayout picTop1;
    FrameLayout picTop2;
    FrameLayout picTop3;
    FrameLayout nativeAdsContainer;
    SlideShow topSlideshow;
    private Runnable adRefreshRunnable;
    SharedPreferences userPrefs;
    SharedPreferences.Editor prefsEditor;
    AppHelper util;
    PreferenceStore prefStore;
    Typeface appFont;
    /**
     * Both counts are read from AppHelper in setupGrid and are summed by countAvailableTracks for
     * users without a purchase.
     */
    int baseTrackCount;
    int extraTrackCount;
    private GridView songGrid;
    FrameLayout settingMenu;
    ImageView settingBg;
    RelativeLayout playerBox;
    RelativeLayout firstPageBox;
    ImageView playPauseBigButton;
    ImageView playPauseTopButton;
    ImageView closePlayerButton;
    ImageView equalizerIcon;
    ImageView repeatButton;
    SeekBar songProgress;
    TextView finalTime;
    TextView elapsedTime;
    TextView lyricText;
    Dialog lockDialog;
    CountDownTimer lockTimer;
    /**
     * Starts at 0, which does not pass the timestamp threshold tested in onBackPressed before the
     * player-exit interstitial.
     */
    long lastInAppAdTime = 0;

    /**
     * One-based index into SongConfig's arrays; playTrack reads row track - 1, and a value of 0 or
     * below makes playTrack show its error toast instead of playing.
     */
    int currentTrack = 0;

    public void doNothing(View v) {
        Logger.log("do nothing");
    }

    int spareIndex = 0;

    // returns -1 (and shakes the settings button) when the track is locked
    int checkTrackAllowed(int index) {
        // Only an index strictly above the playable count is refused: with 10 playable tracks,
        // index 10 passes and 11 returns -1. The shake rotates the settings button between +4 and
        // -4 degrees about its centre; 45 ms with 8 reversing repeats gives 9 passes, about 405
        // ms, and fillAfter false returns it to its resting angle.
        int availableTrackCount = countAvailableTracks();
        if (availableTrackCount < index) {
            RotateAnimation anim = new RotateAnimation(4f, -4f, Animation.RELATIVE_TO_SELF, 0.5f,
                                                          Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(45);
            anim.setRepeatCount(8);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(false);
            settingMenu.startAnimation(anim);
            util.showCustomToast("برنامه را به نسخه کامل ارتقا بده. به تنظیمات برنامه برو.", 0);
            index = -1;
        }
        return index;
    }

    // REPEAT SOUND
    String repeatMode = "0";

    public int percentOfValue(int percent, int value) {
        // Dividing by 100.0 keeps the arithmetic in double, so 30 percent of 200 gives 0.3 * 200 =
        // 60 instead of the 0 that integer division of 30 / 100 would give.
        double total = value;
        return (int) (percent / 100.0 * total);
    }

    /** amount is the partial value and total is the the total value
     */
    public int percentage(long amount, long total) {
        // Computes amount / total * 100 in double and truncates: 45000 of 180000 gives 25. A zero
        // amount over a zero total gives NaN, which intValue turns into 0.
        Double res = 0d;
        long part  = (int) amount;
        long tot = (int) total;
        res = Double.valueOf(part) / Double.valueOf(tot) * 100;

        return res.intValue();
    }

    String formatDuration(long intervalMs) {
        long daysLong;
        long hoursLong;
        long remainedMs;
        long minutesLong;
        long secondsLong;

        // Days and hours are split off and then dropped from the text, so 3,725,000 ms (1 h 2 min
        // 5 s) formats as "02:05"; each part is zero-padded to two digits.
        daysLong = intervalMs / (1000 * 60 * 60 * 24);
        remainedMs = intervalMs % (1000 * 60 * 60 * 24);
        hoursLong = remainedMs / (1000 * 60 * 60);
        remainedMs = remainedMs % (1000 * 60 * 60);
        minutesLong = remainedMs / (1000 * 60);
        secondsLong = (remainedMs % (1000 * 60)) / 1000;

        // only minutes and seconds are shown
        return (String.format("%02d", minutesLong) + ":"
                + String.format("%02d", secondsLong));
    }

    /**
     * Records whether the player was running at the last syncScrolling call.
     */
    boolean wasPlaying = true;
    int scrollSpeed = 30; // lyric scroll timer period (ms)
    Activity activity = this;
    int adCounter = 0;

    void syncScrolling() {
        // Makes lyric scrolling match the real player state; onResume and scheduleLyricUpdate both
        // call it so a paused or released player stops the scroll timer.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            wasPlaying = true;
            startScrolling();
        } else {
            wasPlaying = false;
            stopScrolling();
        }
    }

    public void showCommentDialog(final String info) {
        // Passes the info text, an icon resource and three listener objects to the dialog, shows
        // it, and starts a timed Flurry event for the popup.
        final cn.refactor.lib.colordialog.f dialog = new cn.refactor.lib.colordialog.f(this);
        dialog.b(0);
        dialog.a(true);
        dialog.b("نظرتون چیه؟");
        dialog.a(info);
        dialog.c(R.mipmap.ic_star);
        dialog.a(5);
        dialog.a("ثبت نظر", true,
                          new RatingDialogListener(this));
        dialog.a("خروج", new MainDismissListener(this));
        dialog.a(new DismissBackListener(this));
        dialog.show();
        FlurryAgent.logEvent("Comment_Popup", true);
    }

    void hidePlayer(boolean animate) {
        // Pauses gridAds and shows playerAds before hiding the panel. Visibility becomes GONE
        // right after the zoom-out starts; the animation runs only when animate is true.
        // spinSettingIcon uses settingBg, which resizeViews assigns, so this must not run before
        // resizeViews.
        spinSettingIcon();
        //  SHOW ANIMATION
        if (animate) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zoom_out);
            playerBox.startAnimation(anim);
        }
        gridAds.pauseAds();
        playerAds.showAllAds();
        playerBox.setVisibility(View.GONE);
    }

    void showPlayer() {
        // The panel is made visible before its zoom-in starts so the animation plays on a shown
        // view; ad visibility then swaps the opposite way from hidePlayer.
        playerBox.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.zoom_in);
        //LOAD ANIMATION from xml
        playerBox.startAnimation(anim);
        playerAds.pauseAds();
        gridAds.showAllAds();
    }

    // CHECK_VERSION_UPGRADE
    int checkVersionUpgrade(){
        // Returns 1 only when a stored version below 13 exists, and stores 13 in that case: stored
        // 12 gives 1, stored 13 or 15 gives 0. A missing entry decrypts to the default "0", which
        // stores 13 and returns 0. onCreate ignores the result.
        final String lastBuildVersion = AesCipher.decrypt(prefStore.getString(
                AesCipher.encrypt("VersionCode"), AesCipher.encrypt("0")));

        final int currentVersion = 13;
        final int lastStoredVersion = Integer.parseInt(lastBuildVersion);

        if (lastStoredVersion == 0) {
            // no version stored yet
            prefStore.putString(AesCipher.encrypt("VersionCode"), AesCipher.encrypt(String.valueOf(currentVersion)));
            return 0;
        } else if (lastStoredVersion >= currentVersion) {
            // app is run after an up to date installation
            return 0;
        } else if (lastStoredVersion < currentVersion) {
            // app is recently updated
            // put the new version to local storage.
            prefStore.putString(AesCipher.encrypt("VersionCode"), AesCipher.encrypt(String.valueOf(currentVersion)));
            return 1;
        }
        // it cannot be reached here
        return 0;
    }

    public void setAutoScroll(boolean enabled) {
        // startScrolling does nothing while a timer exists, so the stop first guarantees enabling
        // creates a fresh timer and task instead of being ignored.
        if (enabled) {
            stopScrolling();
            startScrolling();
        } else {
            stopScrolling();
        }
    }

    int selectedIndex = -1;
    boolean commentPending = false; // for check comment

    void finishApp(boolean toast) {
        // With toast, touches are disabled and a FinishRunnable is posted after 800 ms so the
        // message can be seen; without it the activity finishes at once.
        if (toast) {
            util.showToastMessage("در حال خروج...", Toast.LENGTH_SHORT);
            AppHelper.disableActivityTouch(this);
            Handler handler = new Handler();
            handler.postDelayed(new FinishRunnable(this), 800);
        } else {
            finish();
        }
    }

    long playStartTime = 0;

    // unlocks extra songs if the user stayed away at least 3 seconds to comment
    void checkCommentPrompt() {
        // Called from onResume when commentPending is set. The time since playStartTime is
        // truncated to whole seconds: 2.5 s becomes 2, which is under 3, so ShowSendComment is
        // reset to "0" and nothing is granted. Otherwise, if no comment was recorded, both
        // ShowSendComment and CommentInMarket become "1"; the latter makes countAvailableTracks
        // add 3 tracks, and users without a purchase also hear a sound and see a toast.
        commentPending = false;
        double elapsedSecs = (System.currentTimeMillis() - playStartTime);
        elapsedSecs = elapsedSecs / 1000;
        if ((int) elapsedSecs < 3) {
            prefStore.putString(AesCipher.encrypt("ShowSendComment"), AesCipher
                    .encrypt("0"));
            return;
        }
        String commentInDigiplus = AesCipher.decrypt(prefStore.getString(
                AesCipher.encrypt("CommentInMarket"), AesCipher.encrypt("0")));

        if (commentInDigiplus.equals("0")) {
            prefStore.putString(AesCipher.encrypt("ShowSendComment"),
                    AesCipher.encrypt("1"));
            prefStore.putString(AesCipher.encrypt("CommentInMarket"),
                    AesCipher.encrypt("1"));

            String appPurchase = AesCipher.decrypt(prefStore.getString(AesCipher
                    .encrypt("BuyApp"), AesCipher.encrypt("0")));
            if (!appPurchase.equals("Purchase done")) {
                util.playSound(1, 1);
                util.showToastMessage("چند صدای دیگه هم براتون باز شد",
                        Toast.LENGTH_LONG);
            }
        }
    }

    public void playTrack(int track) {
        // Releases any earlier player first, so playTrack never leaves two MediaPlayers alive. Row
        // track - 1 is used in every array: column 2 of songResources is the audio resource, and
        // columns 1 and 2 of songTitles are the title and singer. Looping is set only in repeat
        // mode "1". The seek bar listener is attached after the try block, so it is still set when
        // the two caught exceptions occur, but not on the error branch, which returns early.
        int[][] songResources = SongConfig.songResources;
        String[][] songTitles =SongConfig.songTitles;
        if (track > 0) {
            try {
                releasePlayer();
                mediaPlayer = MediaPlayer.create(this, songResources[track - 1][2]);
                if (repeatMode.equals("1"))
                    mediaPlayer.setLooping(true);

                mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
                playPauseBigButton.setImageResource(R.drawable.nowplaying_pause_selector);
                playPauseTopButton.setImageResource(R.drawable.img_btn_pause);
                playPauseTopButton.setVisibility(View.VISIBLE);
                equalizerIcon.setVisibility(View.VISIBLE);
                songTitle.setText(songTitles[track - 1][1]);
                String singer = songTitles[track - 1][2];
                // An empty singer hides the label with GONE so it takes no space in the layout.
                if (singer.length() > 0) {
                    songSinger.setText(singer);
                    songSinger.setVisibility(View.VISIBLE);
                } else {
                    songSinger.setText("");
                    songSinger.setVisibility(View.GONE);
                }

                // MediaPlayer.create returns a player that is already prepared, so its duration
                // can be read straight away.
                finalTime.setText(formatDuration(mediaPlayer.getDuration()));
                // resetting lyricText
                String[] lyricTexts = getResources().getStringArray(R.array.lyric);
                // Lyrics come from R.array.lyric at the same row as the audio, so that array must
                // list tracks in the same order as SongConfig.
                lyricText.setText(lyricTexts[track - 1]);
                lyricScroll.scrollTo(0, 0);
                setAutoScroll(true);
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                // The seek bar works in percent: max is fixed at 100 rather than the track's
                // length in milliseconds.
                songProgress.setProgress(0);
                songProgress.setMax(100);
                // Queues the progress runnable 100 ms later after syncScrolling has matched the
                // lyric scroll to the player's state.
                scheduleLyricUpdate();

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            releasePlayer();
            util.showCustomToast("بروز اشکال در پخش آهنگ!", Toast.LENGTH_LONG);
            return;
        }
        songProgress.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    void playNext() {
        // This local shadows the field of the same name. Inside the track list the next index is
        // gated: with 6 playable tracks, moving from 5 gives 6. Past the end it wraps to track 1
        // without a gate; with 20 tracks, moving from 20 gives 1.
        int spareIndex = 0;
        int tracks = SongConfig.songResources.length;
        if (tracks >= currentTrack + 1) {
            spareIndex = checkTrackAllowed(currentTrack + 1);
            if (spareIndex==-1) return;
        } else {
            spareIndex = 1;
        }
        currentTrack = spareIndex;
        playTrack(currentTrack);
    }

    void playRandom() {
        // The upper bound is the playable count, so the drawn index is not passed through
        // checkTrackAllowed.
        int rand = AppHelper.randomInRange(1, countAvailableTracks());
        currentTrack = rand;
        playTrack(currentTrack);
    }

    void playPrevious() {
        // From track 1 (or 0) it wraps to the last track, and that move is gated too: with 20
        // tracks and 8 playable, checkTrackAllowed(20) returns -1, the button shakes and
        // currentTrack stays 1.
        int spareIndex = 0;
        int tracks = SongConfig.songResources.length;
        if (currentTrack - 1 > 0) {
            spareIndex = checkTrackAllowed(currentTrack - 1);
            if (spareIndex==-1)  return;
        } else {
            spareIndex = checkTrackAllowed(tracks);
            if (spareIndex==-1)  return;
        }
        currentTrack = spareIndex;
        playTrack(currentTrack);
    }

    void releasePlayer() {
        // stop the player
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onClickNext(View v) {
        // A 200 ms press pulse scales the button to 80% and back about its centre. Modes "2" and
        // the default both call playNext, so only shuffle mode "3" gives a different move.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
            anim.setDuration(200);
            anim.setRepeatCount(1);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);
            v.startAnimation(anim);
        if (repeatMode.equals("2")) {
            playNext();
        } else {
            if (repeatMode.equals("3")) {
                // shuffle
                playRandom();
            } else {
                playNext();
            }
        }
    }

    public void onClickPrev(View v) {
        // Same press pulse as onClickNext; only shuffle mode "3" replaces the previous-track move
        // with a random track.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
        v.startAnimation(anim);
        if (repeatMode.equals("2")) {
            playPrevious();
        } else {
            if (repeatMode.equals("3")) {
                playRandom();
            } else {
                playPrevious();
            }
        }
    }

    public void onClickRepeatSound(View view) {
        ScaleAnimation anim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
        view.startAnimation(anim);
        // The mode is reloaded from storage before cycling, and the new value is written back at
        // the end. Leaving mode "1" clears looping on the current player; entering mode "1" takes
        // effect at the next playTrack, which reads repeatMode. Each change replaces any visible
        // toast before showing the new one.
        repeatMode = AesCipher.decrypt(prefStore.getString(
                AesCipher.encrypt("RepeatSound"),
                AesCipher.encrypt("0")));
        // cycle: none -> repeat one -> repeat list -> shuffle -> none
        if (repeatMode.equals("0")) {
            repeatMode = "1";
            repeatButton.setImageResource(R.drawable.media_repeat_one_selector);
            util.showToastMessage("تکرار یک صدا فعال", Toast.LENGTH_SHORT);
        } else if (repeatMode.equals("1")) {
            repeatMode = "2";
            if (mediaPlayer != null)
                mediaPlayer.setLooping(false);
            repeatButton.setImageResource(R.drawable.media_repeat_selector);
            util.cancelToast();
            util.showToastMessage("تکرار لیست صدا فعال", Toast.LENGTH_SHORT);
        } else if (repeatMode.equals("2")) {
            repeatMode = "3";
            if (mediaPlayer != null)
                mediaPlayer.setLooping(false);
            repeatButton.setImageResource(R.drawable.media_shuffle_selector);
            util.cancelToast();
            util.showToastMessage("تکرار تصادفی صدا فعال", Toast.LENGTH_SHORT);
        } else if (repeatMode.equals("3")) {
            repeatMode = "0";
            if (mediaPlayer != null)
                mediaPlayer.setLooping(false);
            repeatButton.setImageResource(R.drawable.media_no_repeat_selector);
            util.cancelToast();
            util.showToastMessage("تکرار صدا غیرفعال", Toast.LENGTH_SHORT);
        }
        prefStore.putString(AesCipher.encrypt("RepeatSound"), AesCipher.encrypt(repeatMode));
    }

    public void stopScrolling() {
        // The timer is nulled after cancelling because startScrolling only creates a new one when
        // this field is null.
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }
    // TIMER TASK

    private TimerTask scrollTask;

    /**
     * A TimerTask cannot be scheduled again once cancelled, so startScrolling cancels the old one
     * and builds a new task each time.
     */
    private void cancelTask(TimerTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    private int scrollTarget = 0;

    public void autoScrollStep() {
        // Moves the lyrics one pixel per tick; with the 30 ms period that is about 33 pixels a
        // second. A scrollStopY of 0 means no stop point. With scrollY 199 and a stop at 200, the
        // target 200 reaches the stop, so the timer stops without scrolling and the stop point is
        // cleared.
        scrollTarget = lyricScroll.getScrollY();
        scrollTarget++;
        if (scrollStopY != 0 && scrollTarget >= scrollStopY) {
            stopScrolling();
            scrollStopY = 0;
            return;
        }
        lyricScroll.scrollTo(0, scrollTarget);
    }

    /**
     * While false, a filled Tapsell banner is shown once and no NativeBannerAnimator is scheduled.
     */
    private boolean autoRefreshAds = false;
    /**
     * When true, onBackPressed skips the comment dialog and goes straight to the exit path.
     */
    boolean commentOptOut = false;

    void retryNativeAd() {
        // Posts MainActivityRetryTask on the main looper 3000 ms later; the Tapsell error, no-ad
        // and no-network callbacks all call this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(
                new MainActivityRetryTask(this), 3000);
    }

    /**
     * Loads a Magnet native ad into the native ads container.
     */
    private void loadMagnetAd() {

        // The binder maps the ad's parts to view ids in the Magnet layout. If building it throws
        // BadImplementationException, null is passed on to buildNativeAdView.
        MagnetNativeViewBinder magnetViewBinder = null;
        try {
            magnetViewBinder =
                    new MagnetNativeViewBinder.Builder()
                            .adIndicativeId(R.id.img_ad3)
                            .iconImageId(R.id.img_ad2)
                            .titleId(R.id.txt_ad1)
                            .imageId(R.id.img_ad4)
                            .callToActionId(R.id.txt_ad2).build();
        } catch (BadImplementationException e) {
            Logger.logDebug("AAA", "Magnet error = " + e.getMessage());
            magnetViewBinder = null;
        }
            /*
            Initializing a inflater and layout for populating magnet template
            */
        MagnetNativeAdvanced magnetNativeAdvanced = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout nativeAdView = (FrameLayout)
                inflater.inflate(R.layout.ads_layout_magnet, null);

        // FIT MAGNET'S MEDIA ON THE VIEW
        int width = AppHelper.getScreenSize(this)[0];
        // The media image is sized to the screen width and half that height, the same 2:1 box as
        // the slideshow frames: a 1080-pixel width gives 540.
        double height = width;
        height = height * 0.5;
        ImageView mediaView =
                (ImageView) nativeAdView.findViewById(
                        R.id.img_ad4);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        params.height = (int) height;
        params.width = width;
        mediaView.setLayoutParams(params);

        ImageView iconView =
                (ImageView) nativeAdView.findViewById(
                        R.id.img_ad2);
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();


        final TextView adTitle =
                (TextView) nativeAdView.findViewById(
                        R.id.txt_ad1);
        // Both ad text views use the app font loaded in onCreate, so appFont must be set before
        // this runs.
        adTitle.setTypeface(appFont);
        final TextView callToAction =
                (TextView) nativeAdView.findViewById(
                        R.id.txt_ad2);
        callToAction.setTypeface(appFont);
        magnetNativeAdvanced = MagnetNativeAdvanced.create(this);
        // create the native ad view with nativeAdview and magnetViewBinder
        magnetNativeAdvanced.buildNativeAdView(nativeAdView, magnetViewBinder);
        magnetNativeAdvanced.setAdLoadListener(new MagnetAdListener(this));
        // the ad is loaded into the native ads container
        magnetNativeAdvanced.load("YOUR_MAGNET_AD_UNIT_ID", nativeAdsContainer);
    }

    private void loadTapsellAd() {
        // Custom layouts are given for content and app-install banners. The three failure
        // callbacks log and schedule a retry through retryNativeAd; a fill places the banner in
        // nativeAdsContainer, adds that container to the top slideshow and resets adCounter.
        new TapsellNativeBannerAdLoader.Builder()
                .setContentViewTemplate(R.layout.tapsell_content_banner_ad_custom1)
                .setAppInstallationViewTemplate(R.layout.tapsell_app_installation_banner_ad_custom1)
                .loadAd(activity, "YOUR_TAPSELL_ZONE_ID", nativeAdsContainer, new MainBannerAnimator() {
                    @Override
                    public void onError(String error) {
                        Logger.logDebug("AAA", "tapsell native Error: " + error);
                        FlurryAgent.logEvent("Tapsell:\u064fSlider Error", true);
                        retryNativeAd();
                    }

                    @Override
                    public void onNoAdAvailable() {
                        Logger.logDebug("AAA", "No tapsell Banner Ad Available!");
                        FlurryAgent.logEvent("TapSell:\u064fSlider NoAd", true);
                        retryNativeAd();
                    }

                    @Override
                    public void onNoNetwork() {
                        Logger.logDebug("AAA", "No Network Available");
                        retryNativeAd();
                    }

                    @Override
                    public void onRequestFilled(final TapsellNativeBannerAd tapsellNativeBannerAd) {
                        Logger.logDebug("AAA", "tapsell Native \u064fSlider AdView Available");
                        FlurryAgent.logEvent("Tapsell:\u064fSlider show", true);
                        tapsellNativeBannerAd.addToParentView(nativeAdsContainer);
                        topSlideshow.addView(nativeAdsContainer);
                        adCounter = 0;
                        if (autoRefreshAds) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new NativeBannerAnimator(this, tapsellNativeBannerAd), 2500);
                        }
                    }
                });
    }

    void loadNativeAd() {
        // Starts from AD_Null and lets playerAds choose the network; any value other than Magnet
        // or Tapsell loads no native ad.
        SongConfig.AdNetwork defaultAdType = SongConfig.AdNetwork.AD_Null;
        defaultAdType = playerAds.pickNativeAdType(defaultAdType);
        Logger.logWithTag("AAA", "get_native_ad_type = " + defaultAdType);
        if (defaultAdType == SongConfig.AdNetwork.AD_Magnet) {
            loadMagnetAd();
        } else if(defaultAdType == SongConfig.AdNetwork.AD_TapSell) {
            loadTapsellAd();
        }
    }

    int gridColumns = 2;


    public void resizeViews(){
        // Sizes come from the smaller screen side, so they stay the same in either orientation. On
        // a 720 x 1280 screen the settings button becomes 100 px square (14% of 720 is 100.8) with
        // 14 px left and top margins (2%), and the close and repeat buttons become 122 px (17%).
        // settingBg is looked up here, so it must run before spinSettingIcon or hidePlayer.
        WindowManager wm = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
        Display display=wm.getDefaultDisplay();
        DisplayMetrics metrics=new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int smallerDimension = width < height ? width : height;
        settingBg = (ImageView)findViewById(R.id.btn_setting_bg);

        spinSettingIcon();


        // reset dimensions according to the device width and height
        double newWidth = smallerDimension * 0.14;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) settingMenu.getLayoutParams();
        int margin = (int) (smallerDimension * 0.02);
        lp.leftMargin = lp.topMargin = margin;
        lp.height  = lp.width = (int) ( newWidth );
        settingMenu.setLayoutParams(lp);

        // resizing top buttons
        int newSize = (int) (smallerDimension * 0.17);
        ViewGroup.LayoutParams closeButtonParams = closePlayerButton.getLayoutParams();
        closeButtonParams.width = newSize;
        closeButtonParams.height = newSize;
        closePlayerButton.setLayoutParams(closeButtonParams);

        ViewGroup.LayoutParams repeatButtonParams = repeatButton.getLayoutParams();
        repeatButtonParams.width = newSize;
        repeatButtonParams.height = newSize;
        repeatButton.setLayoutParams(repeatButtonParams);
    }

    void setupGrid() {
        // The column count is stored through AesCipher with a default of "2"; a value that fails
        // to parse falls back to 2, and 4 or more is reset to 2. The adapter gets the same count
        // as the grid so its items can match it.
        baseTrackCount = util.getFreeItemCount();
        extraTrackCount = util.getFreeAdsItemCount();
        int[][] songResources = SongConfig.songResources;
        String[][] songTitles = SongConfig.songTitles;
        try {
            String storedValue = prefStore.getString(AesCipher.encrypt("GridNumColumn"),
                    AesCipher.encrypt("2"));
            gridColumns = Integer.parseInt(AesCipher.decrypt(storedValue));
        } catch (NumberFormatException e) {
            // ERROR IN PARSING
            gridColumns = 2; // default
            e.printStackTrace();
        }
        if (gridColumns >= 4)
            gridColumns = 2;
        songGrid = (GridView) findViewById(R.id.myGridView);
        SongListAdapter listAdapter = new SongListAdapter(this, songResources,
                songTitles, gridColumns);
        songGrid.setAdapter(listAdapter);
        songGrid.setNumColumns(gridColumns);
    }

    public void showLockDialog() {
        // Builds a borderless, transparent dialog that can be cancelled by back or outside touch,
        // then resets its state: a new lockNumber from 10 to 99, an empty lpCode, and code mode
        // off. All ten key buttons send their clicks to onClick.
        lockDialog = new Dialog(this);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lockDialog.setContentView(R.layout.baby_lock_popup);
        lockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lockDialog.setCancelable(true);
        lockDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(lockDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        lockDialog.show();
        // The full-screen size is applied after show(), on the window the dialog is now using.
        lockDialog.getWindow().setAttributes(lp);
        TextView titleText = (TextView) lockDialog.findViewById(R.id.tv_title);
        titleText.setTypeface(appFont);
        TextView questionText = (TextView) lockDialog.findViewById(R.id.tv_question_code);
        questionText.setTypeface(appFont);
        TextView infoText = (TextView)
                lockDialog.findViewById(R.id.tv_info);
        infoText.setTypeface(appFont);
        lockNumber = AppHelper.randomInRange(10, 99);
        lpCode = "";
        unlockedByCode = false;
        TextView question = (TextView) lockDialog.findViewById(R.id.tv_question_code);
        question.setText(AppHelper.trimTrailingNewlines(
                Html.fromHtml(
                        "<p>عدد <b><font color='#008000'>" + lockNumber + "</font></b>" + " را وارد کنید</p>")));
        ((TextView)
                lockDialog.findViewById(R.id.tv_answer)).setText("پاسخ: " + lpCode);
        TextView countDownText = (TextView) lockDialog.findViewById(R.id.tv_count_down);

        ((Button) lockDialog.findViewById(R.id.key0)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key1)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key2)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key3)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key4)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key5)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key6)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key7)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key8)).setOnClickListener(this);
        ((Button) lockDialog.findViewById(R.id.key9)).setOnClickListener(this);

        lockDialog.setOnCancelListener(new CancelTimerListener(this));
        lockDialog.setOnDismissListener(new DismissTimerListener(this));
        // Any earlier countdown is cancelled before the new one, so only one timer writes to the
        // countdown text; it runs 7100 ms and ticks each 1000 ms.
        if (lockTimer != null) {
            lockTimer.cancel();
        }
        lockTimer = new DialogCountdownTimer(this, 7100, 1000, countDownText);
        lockTimer.start();
    }

    @Override
    public void onBackPressed() {

        // With the player open, back closes it and scrolls the grid to the current track
        // (zero-based, hence currentTrack - 1). An interstitial follows only if it is ready,
        // allowed by time, the last ad time is past the fixed threshold, and at least
        // getPlayerExitAdsPeriod seconds have passed: with a period of 60 and the last ad 90 s
        // ago, it is shown.
        if (playerBox.getVisibility() == View.VISIBLE) {
            hidePlayer(true);
            songGrid.setSelection(currentTrack - 1);
            if (inAppAds.isAdReady() &&
                    inAppAds.isTimeValidToDisplay() &&
                    lastInAppAdTime > 1378993700000f) {
                double timeDistanceInSeconds = (System.currentTimeMillis() - lastInAppAdTime);
                timeDistanceInSeconds = timeDistanceInSeconds / 1000;
                if (timeDistanceInSeconds >= playerAds.getPlayerExitAdsPeriod()) {
                    inAppAds.showAd(2, "In App Ads Show", "in_app_ads_show");
                }
            }
            return;
        }
        // A second press within the window shows the comment dialog if no comment has been asked
        // or recorded, and clears exitPending. Otherwise sounds are released and an exit ad may be
        // shown, returning without finishing. Ads are skipped in a no-exit-ads build; without the
        // no-Google flag any ready ad may show, and with it only one whose type is not AdMob. With
        // no ad, the app finishes at once.
        if (exitPending) {
            String showSendComment = AesCipher.decrypt(prefStore.getString(
                    AesCipher.encrypt("ShowSendComment"), AesCipher.encrypt("0")));
            String commentInDigiplus = AesCipher
                    .decrypt(prefStore.getString(AesCipher.encrypt("CommentInMarket"),
                            AesCipher.encrypt("0")));

            if (!commentOptOut &&
                    showSendComment.equals("0") &&
                    commentInDigiplus.equals("0")) {
                showCommentDialog("لطفا نظر خود درباره برنامه را در مارکت ثبت کنید.");
                exitPending = false;
            } else {// show exit ads
                this.util.releaseSoundManager();

                if (inAppAds.isTimeValidToDisplay() &&
                        !playerAds.isNoExitAdsVersion()) {
                    if (!playerAds.isNoGoogleExitAdsVersion()) {
                        if (inAppAds.isAdReady()) {
                            inAppAds.showAd(1, "Exit Ads Show", "exit_ads_show");
                            return;
                        }
                    } else if (inAppAds.isAdReady() &&
                            inAppAds.getAdType() != SongConfig.AdNetwork.AD_GoogleAdMob) {
                        inAppAds.showAd(1, "Exit Ads Show", "exit_ads_show");
                        return;
                    }
                }
                finishApp( false);
                return;
            }
        } else {
            // The first press only arms exitPending and shows a hint; ClearFlagRunnable is posted
            // 2000 ms later.
            exitPending = true;
            this.util.showToastMessage("برای خروج دوباره کلید بازگشت را بزنید", Toast.LENGTH_SHORT);
            Handler handler = new Handler();
            handler.postDelayed(new ClearFlagRunnable(this), 2000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key opens the lock keypad and still passes the event on to super.
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            showLockDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClickItemPlay(View view) {
        // The track number is the tag on the item's image; a tag that does not parse leaves track
        // at 0, which checkTrackAllowed lets through because 0 never exceeds the playable count. A
        // locked track returns before the animation listener is attached.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
        view.startAnimation(anim);
        ImageView itemImage = (ImageView)
                view.findViewById(R.id.img_item);
        String tag = itemImage.getTag().toString();
        int track = 0;
        try {
            track = Integer.parseInt(tag);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
       pendingTrack = checkTrackAllowed(track);
            if (pendingTrack==-1) {
                return;
            }

        // the track is played when the click animation ends
        anim.setAnimationListener(new MainAnimationListener(this));
    }

    /**
     * Holds the gated one-based track chosen in the grid for the listener attached in
     * onClickItemPlay, or -1 when the choice was refused.
     */
    int pendingTrack = 0;

    int countAvailableTracks() {
        // A purchase unlocks every track. Without one, the count starts at baseTrackCount, adds 3
        // once a comment is recorded, and adds extraTrackCount when the user has ads enabled: base
        // 5, comment given and 4 extra gives 12. Playable tracks are always the first count rows
        // of the list.
        String commentInDigiplus = AesCipher.decrypt(prefStore.getString(
                AesCipher.encrypt("CommentInMarket"), AesCipher.encrypt("0")));
        String appPurchase = AesCipher.decrypt(prefStore.getString(
                AesCipher.encrypt("BuyApp"), AesCipher.encrypt("0")));
        int count;
        if (appPurchase.equals("Purchase done")) {
            count =  SongConfig.songResources.length; // TOTAL
        } else {
            count = baseTrackCount;
            if (commentInDigiplus.equals("1")) {
                count = count + 3; // can play(3) songs
            }
            if (playerAds.isUserShowAds()) {
                count = count + extraTrackCount;
            }
        }
        return count;
    }

    public void onClickPlayPause(View view) {
        // Pausing stops lyric updates, which also stops the scroll timer. Resuming removes any
        // pending progress callback before start so the runnable is not queued twice, then
        // restarts scrolling and updates. With no player, playTrack(currentTrack) rebuilds one;
        // while currentTrack is 0 that path shows the playback error toast.
        ScaleAnimation anim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);
        view.startAnimation(anim);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopLyricUpdates();
                Logger.logWithTag("AAA", "onClickPlayPause 1");
                playPauseBigButton.setImageResource(R.drawable.nowplaying_play_selector);
                playPauseTopButton.setImageResource(R.drawable.img_btn_play);
                equalizerIcon.setVisibility(View.INVISIBLE);
            } else {
                stopLyricUpdates();
                mediaPlayer.start();
                Logger.logWithTag("AAA", "onClickPlayPause 2");
                playPauseBigButton.setImageResource(R.drawable.nowplaying_pause_selector);
                playPauseTopButton.setImageResource(R.drawable.img_btn_pause);
                equalizerIcon.setVisibility(View.VISIBLE);
                setAutoScroll(true);
                scheduleLyricUpdate();
            }
        } else {
            playTrack(currentTrack);
            Logger.logWithTag("AAA", "onClickPlayPause 3");
            playPauseBigButton.setImageResource(R.drawable.nowplaying_pause_selector);
            playPauseTopButton.setImageResource(R.drawable.img_btn_pause);
            equalizerIcon.setVisibility(View.VISIBLE);
        }
    }

    //------------ONCREATE-----------
    Handler progressHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // playerAds is needed before MobileAds.initialize because it supplies the AdMob app id;
        // both initAdsLayout calls come after setContentView.
        playerAds = new AdManager(this,
                getApplicationContext());
        AppBrain.init(this);
        MagnetSDK.initialize(getApplicationContext());
        MobileAds.initialize(this,
                                          playerAds.getAdMobAppId());
        setContentView(R.layout.activity_main);


        this.gridAds = new AdManager(this, getApplicationContext());
        this.playerAds.initAdsLayout();
        this.gridAds.initAdsLayout2();



        // go full screen
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Clearing the force-not-fullscreen flag before adding FLAG_FULLSCREEN keeps the two
        // window flags from conflicting.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefStore = PreferenceStore.getInstance(
                getApplicationContext());

        // FETCH SETTINGS WHEN APP LAUNCHED FIRST TIME
        if (firstLaunch) {
            boolean fetchSetting = true;
            try {
                String storedFetchSetting = prefStore.getString(
                        AesCipher.encrypt("FetchSettingInStartApp"), AesCipher.encrypt("1") // default value
                );

                // A stored "1", or the default when nothing is stored, asks the service to force a
                // settings fetch; a value that fails to parse also falls back to true.
                fetchSetting = Integer.parseInt(AesCipher.decrypt(storedFetchSetting)) == 1;
            } catch (NumberFormatException e){
                e.printStackTrace();
                fetchSetting = true;
            }

            // From Android O the service is started with startForegroundService; the platform then
            // expects it to call startForeground within a few seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getApplicationContext(), MainService.class)
                        .putExtra("force_fetch_setting", fetchSetting));
            } else{
                startService(new Intent(getApplicationContext(), MainService.class)
                        .putExtra("force_fetch_setting", fetchSetting));
            }
        }
        FlurryAgent.logEvent("Main Activity", true);
        TapsellConfiguration config = new TapsellConfiguration(getApplicationContext());
        config.setDebugMode(false);
        Tapsell.initialize(getApplicationContext(), config, "YOUR_TAPSELL_APP_KEY");
        Tapsell.setMaxAllowedBandwidthUsagePercentage(getApplicationContext(),30); // in percent
        util = new AppHelper(this,
                getApplicationContext());
        appFont = AppHelper.loadFont(getApplicationContext(), "");
        // A separate plain SharedPreferences file holds values such as UpdatePopupLastTime, which
        // are not passed through AesCipher.
        userPrefs = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //Request audio focus to get the full stream for playing
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                                              AudioManager.AUDIOFOCUS_GAIN // full audio
        );

        inAppAds = new InterstitialAds(this, playerAds, 2);

        inAppAds.setLabels(
                "In App Ads Show",
                "in_app_ads_show",
                "In App Ads Show Preload",
                "in_app_ads_show_preload");
        // The interstitial's events are routed to an InterstitialAdListener built on this
        // activity.
        inAppAds.setListener(new InterstitialAdListener(this));

        songProgress = (SeekBar) findViewById(R.id.songProgressBar); // progress
        lyricScroll = (InteractiveScrollView) findViewById(R.id.scroll_lyric_text);
        repeatButton = (ImageView) findViewById(R.id.btn_repeat_sound);
        settingMenu = (FrameLayout)
                findViewById(R.id.btn_menu_setting);
        playerBox = (RelativeLayout) findViewById(R.id.baby_player_box);
        firstPageBox = (RelativeLayout) findViewById(R.id.baby_first_page_box);
        closePlayerButton = (ImageView) findViewById(R.id.btn_close_baby_player);
        playPauseBigButton = (ImageView) findViewById(R.id.btn_baby_play_pause);
        playPauseTopButton = (ImageView) findViewById(R.id.btn_top_play_pause);
        finalTime = (TextView) findViewById(R.id.final_time);
        elapsedTime = (TextView) findViewById(R.id.elapsed_time);
        lyricText = (TextView) findViewById(R.id.lyric_text);
        songTitle = (TextView) findViewById(R.id.song_title);
        songSinger = (TextView) findViewById(R.id.song_singer);
        songTitle.setTypeface(appFont);
        songSinger.setTypeface(appFont);
        lyricText.setTypeface(appFont);

        AutoResizeTextView title1 = (AutoResizeTextView) findViewById(R.id.app_title1);
        title1.setTypeface(appFont);
        AutoResizeTextView title2 = (AutoResizeTextView) findViewById(R.id.app_title2);
        title2.setTypeface(appFont);
        AutoResizeTextView title3 = (AutoResizeTextView) findViewById(R.id.app_title3);
        title3.setTypeface(appFont);

        // resizeViews needs settingMenu, closePlayerButton and repeatButton, which the lookups
        // above assign, so it cannot move earlier.
        resizeViews();
        setupGrid();

        // Loads the stored repeat mode into repeatMode as well as setting the icon, so the first
        // playTrack already honours a saved repeat-one setting.
        updateRepeatIcon();
        // DETAILS
        playerBox.setVisibility(View.GONE);
        firstPageBox.setVisibility(View.VISIBLE);
        equalizerIcon = (ImageView) findViewById(R.id.equalizer);
        equalizerIcon.setImageDrawable(getResources().getDrawable(R.drawable.equalizer));
        // Nine 100 ms frames give a 900 ms looping cycle. It runs as the icon's background from
        // the start, while the icon stays hidden until playback makes it visible.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        // ADD FRAMES
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer1), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer2), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer3), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer4), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer5), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer6), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer7), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer8), 100);
        frameAnimation.addFrame(getResources().getDrawable(R.drawable.equalizer9), 100);
        frameAnimation.setOneShot(false);
        equalizerIcon.setBackgroundDrawable(frameAnimation);
        // Start the animation (looped playback).
        frameAnimation.start();
        equalizerIcon.setVisibility(View.INVISIBLE);
        playPauseTopButton.setVisibility(View.INVISIBLE);
        nativeAdsContainer = (FrameLayout) findViewById(R.id.native_ads_container);
        // The three slideshow frames and the native ad container all get the screen width and half
        // of it as height, the same box the Magnet media image uses.
        int width = AppHelper.getScreenSize(this)[0];
        double height = width;
        height = height * 0.5;
        picTop1 = (FrameLayout) findViewById(R.id.pic_top1);
        ViewGroup.LayoutParams params = picTop1.getLayoutParams();
        params.height = (int) height;
        params.width = width;
        picTop1.setLayoutParams(params);
        picTop2 = (FrameLayout) findViewById(R.id.pic_top2);
        ViewGroup.LayoutParams params2 = picTop2.getLayoutParams();
        params2.height = (int) height;
        params2.width = width;
        picTop2.setLayoutParams(params2);
        picTop3 = (FrameLayout) findViewById(R.id.pic_top3);
        ViewGroup.LayoutParams params3 = picTop3.getLayoutParams();
        params3.height = (int) height;
        params3.width = width;
        picTop3.setLayoutParams(params3);
        ViewGroup.LayoutParams params4 = nativeAdsContainer.getLayoutParams();
        params4.height = (int) height;
        params4.width = width;
        nativeAdsContainer.setLayoutParams(params4);

        // onResume builds the same three-view order and restarts the slideshow, while onPause and
        // onStop stop it, so it only runs while the activity is in front.
        View[] targets = new View[3];
        targets[0] = this.picTop2;
        targets[1] = this.picTop3;
        targets[2] = this.picTop1;
        this.topSlideshow = new SlideShow(targets, 1500);
        topSlideshow.start(5500);

        ImageView playerBg = (ImageView)
                findViewById(R.id.player_background);
        // Five player backgrounds are handed to a CrossfadeDrawable, which is started with the two
        // timing values below.
        CrossfadeDrawable playerBgFade = new CrossfadeDrawable(
                new Drawable[]{
                        getResources().getDrawable(R.drawable.player_bg1),
                        getResources().getDrawable(R.drawable.player_bg2),
                        getResources().getDrawable(R.drawable.player_bg3),
                        getResources().getDrawable(R.drawable.player_bg4),
                        getResources().getDrawable(R.drawable.player_bg5)
                });

        playerBg.setImageDrawable(playerBgFade);
        playerBgFade.start(1800, 5400);
        settingMenu.setOnClickListener(new ScaleAnimationClickListener(this));
        closePlayerButton.setOnClickListener(new ScaleAnimationButtonListener(this));
        lyricScroll.setOnBottomReachedListener(new ScrollListener(this));
        lyricScroll.setOnTouchListener(new ScrollTouchListener(this));
        // addOnLayoutChangeListener exists only from API 11 (Honeycomb), so older devices get no
        // layout listener on the lyric scroll view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            lyricScroll.addOnLayoutChangeListener(new ScrollLayoutListener(this));
        }
        // 1 while the policy dialog is being shown
        int locked = 1;
        // With ShowPolicy still 0 the policy dialog is created and the update popup below is held
        // back; otherwise the storage permission dialog is shown if that permission is missing.
        if (prefStore.getInt("ShowPolicy", 0) == 0) {
            this.util.createPolicyDialog();

        } else {
            locked = 0;
            if (!AppHelper.hasStoragePermission(this)) {
                AppHelper.showStoragePermissionDialog(this);
            }
        }

        Intent intent = getIntent();
        // A launch from the update notification schedules the update screen 1200 ms later.
        // Otherwise it is checked at most once an hour, and shown only when the stored version is
        // newer than the running one; the timestamp is saved only when the popup is scheduled, so
        // a popup shown 30 minutes ago skips this check.
        long lastUpdatePopupTime = userPrefs.getLong("UpdatePopupLastTime", 0);

        // central location for app updating mechanism
        if (intent.hasExtra("fromUpdateNotify") &&
                intent.getBooleanExtra("fromUpdateNotify", false)) {
            if (locked == 0) {
                Handler updateHandler = new Handler();
                updateHandler.postDelayed(new ActivityStarter(this), 1200);
            }
        } else if (System.currentTimeMillis() - lastUpdatePopupTime > DateUtils.HOUR_IN_MILLIS) { // 1 hour
            double currentAppVersion = AppHelper.getAppVersionNumber();
            double storedAppVersion = AppHelper.readVersionNumber(
                    getApplicationContext(), prefStore);
            if (locked == 0 && currentAppVersion < storedAppVersion) {
                prefsEditor.putLong("UpdatePopupLastTime", System.currentTimeMillis()).apply();
                Handler updateHandler = new Handler();
                updateHandler.postDelayed(new ActivityStarter(this), 1200);
            }
        }
        checkVersionUpgrade();
        // Cleared after the first full onCreate, so later recreations in the same process skip the
        // service start.
        firstLaunch = false;
    } // END ONCREATE

    private static boolean firstLaunch = true;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops both ad managers, releases the player, removes pending progress callbacks and the
        // ad refresh runnable, and gives up audio focus.
        super.onDestroy();
        // STOP ADS
        playerAds.stopAds();
        gridAds.stopAds();

        releasePlayer();
        stopLyricUpdates();
        audioManager.abandonAudioFocus(this);
        mainHandler.removeCallbacks(adRefreshRunnable);
        inAppAds.onPause();
    }

    @Override
    public void onPause() {
        // Pauses both ad managers and the slideshow while the activity is hidden; onResume
        // restarts them.
        super.onPause();
        playerAds.pauseAds();
        gridAds.pauseAds();
        inAppAds.onStop();
        topSlideshow.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks that the activity came back from the task history before onStart and onResume run.
        inAppAds.markLaunchedFromHistory();
    }


    @Override
    public void onResume() {
        // Each resume makes a new AdRefreshRunnable and posts it after 1000 ms, runs the pending
        // comment check, matches scrolling to the player, restarts the slideshow and requests a
        // new native ad.
        super.onResume();
        Logger.logWithTag("AAA", "onResume main activity");
        playerAds.onResumeAds();
        if (commentPending) {
            checkCommentPrompt();
        }
        adRefreshRunnable = new AdRefreshRunnable(this);
        mainHandler.postDelayed(adRefreshRunnable, 1000);
        syncScrolling();
        View[] targets = new View[3];
        targets[0] = this.picTop2;
        targets[1] = this.picTop3;
        targets[2] = this.picTop1;
        this.topSlideshow.setViews(targets);
        this.topSlideshow.start(5500);

        loadNativeAd();
        inAppAds.onResume();


    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        // any loss of audio focus pauses the playback
        if (focusChange <= 0) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                stopLyricUpdates();
                Logger.logWithTag("AAA", "onAudioFocusChange");
                playPauseBigButton.setImageResource(R.drawable.nowplaying_play_selector);
                playPauseTopButton.setImageResource(R.drawable.img_btn_play);
                equalizerIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry sessions are paired with onStart and onStop; the slideshow is also stopped in
        // onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        this.topSlideshow.stop();
    }

    private void updateRepeatIcon() {
        // Any stored value other than "1", "2" or "3" shows the no-repeat icon, although
        // repeatMode keeps that value.
        repeatMode = AesCipher.decrypt(prefStore.getString(
                AesCipher.encrypt("RepeatSound"),
                AesCipher.encrypt("0")));
        if (repeatMode.equals("1")) {
            repeatButton.setImageResource(R.drawable.media_repeat_one_selector);
        } else if (repeatMode.equals("2")) {
            repeatButton.setImageResource(R.drawable.media_repeat_selector);
        } else if (repeatMode.equals("3")) {
            repeatButton.setImageResource(R.drawable.media_shuffle_selector);
        } else { //if repeat mode == 0 NO SOUND REPEAT
            repeatButton.setImageResource(R.drawable.media_no_repeat_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // Each key press appends its digit. Typing "000" switches to code mode, which shows the
        // device id digits and stops the countdown; in that mode each press compares lpCode with
        // digits derived from the id through AesCipher, and a match stores the purchase flag.
        // Outside that mode, with lockNumber 47, "4" keeps waiting, "47" opens settings, and "451"
        // goes above 99 and closes the dialog.
        Button newButton = (Button) v;
        String newString = newButton.getText().toString();
        lpCode += newString;

        ((Button)
                lockDialog.findViewById(R.id.tv_answer)).setText("پاسخ: " + lpCode);
        String androidId = DeviceInfo.getDeviceId(getApplicationContext());
        // Keeps only the digits and at most the first five: "a1b2c3d4e5f6" becomes "123456" and
        // then "12345".
        androidId = androidId.replaceAll("\\D+", ""); // REMOVE NON DECIMALS
        if (androidId.length() > 5) {
            androidId = androidId.substring(0, 5);
        }
        if (unlockedByCode) {
            // the unlock code is derived from the device id
            String validateNumber = AesCipher.encrypt(AesCipher.encrypt(androidId));
            validateNumber = validateNumber.replaceAll("\\D+", ""); // REMOVE NON DECIMALS
            if (validateNumber.equals(lpCode)) {
                lockDialog.cancel();
                if (lockTimer != null)
                    lockTimer.cancel();
                prefStore.putString(AesCipher.encrypt("BuyApp"),
                        AesCipher.encrypt("Purchase done"));
                util.showToastMessage("ارتقا برنامه انجام شد.",  Toast.LENGTH_LONG);
            }
            return;
        } else if (lpCode.equals("000")) {
            unlockedByCode = true;
            lpCode = "";
            ((Button)
                    lockDialog.findViewById(R.id.tv_answer)).setText("کد شناسایی: " + androidId);
            if (lockTimer != null)
                lockTimer.cancel();
            return;
        }
        // Any entry above 99 cannot match a two-digit lockNumber, so the dialog and its countdown
        // are closed.
        try {
            int enteredNumber = Integer.parseInt(lpCode);
            if (enteredNumber > 99) {
                lockDialog.cancel();
                // cancel timer
                if (lockTimer != null)
                    lockTimer.cancel();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String specialCode = lockNumber + "";
        if (lpCode.equals(specialCode)) {
            // ShowHelp is stored as 1 and playback is released before SettingActivity starts.
            prefStore.putInt("ShowHelp", 1);
            releasePlayer(); // save battery
            // start new activity
            startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            lockDialog.cancel();
            if (lockTimer != null)
                lockTimer.cancel();
        }
    }

    String lpCode = ""; // digits entered on the lock keypad

    int lockNumber = 0; // number the user has to enter
    /**
     * True after "000" is typed; onClick then compares the entry with the device-derived code.
     */
    boolean unlockedByCode = false;

    void spinSettingIcon() {
        // Needs settingBg, which resizeViews assigns.
        Animation rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate
        );
        settingBg.startAnimation(rotateAnim);
    }

    public void startScrolling() {
        // Runs only when no timer exists; the old task is cancelled and replaced because a
        // TimerTask cannot be scheduled twice. The task starts at once and repeats scrollSpeed ms
        // after each run finishes, since schedule with a period uses fixed-delay timing.
        if (scrollTimer == null) {
            scrollTimer = new Timer();
            Runnable runnable = new MainActivityRunner(this);
            cancelTask(scrollTask);
            scrollTask = new UiThreadTimerTask(this, runnable);
            Logger.logDebug("AAA", "scrollSpeed=" + scrollSpeed);
            scrollTimer.schedule(scrollTask, 0, scrollSpeed);
        }
    }

    Timer scrollTimer = null;
    /**
     * Zero means no stop point; autoScrollStep stops the timer on reaching a non-zero value and
     * resets it to 0.
     */
    int scrollStopY = 0;

    /**
     * One shared instance, so removeCallbacks in stopLyricUpdates can find and remove whatever was
     * posted.
     */
    private Runnable progressRunnable = new ProgressUpdateRunnable(this);

    public void stopLyricUpdates() {
        // Stops the scroll timer and removes the pending progress callback.
        setAutoScroll(false);
        // stop the handler's callback methods
        if (progressHandler != null && progressRunnable != null)
            progressHandler.removeCallbacks(progressRunnable);
    }

    public void scheduleLyricUpdate() {
        // Posting the same runnable twice queues it twice, so callers such as onClickPlayPause
        // remove any pending callback first.
        syncScrolling();
        progressHandler.postDelayed(progressRunnable, 100);
    }
}
