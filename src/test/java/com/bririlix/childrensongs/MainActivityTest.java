/*
 * Exercises MainActivity under Robolectric: the first-run policy dialog, the song grid, the player
 * controls and repeat modes, and the lyric scroll timer. It also covers the number lock in front
 * of settings, the rules that unlock tracks, the exit comment dialog and a few maths helpers. Most
 * tests go through launch, which can mark the policy accepted and then builds and sets up a fresh
 * activity. Settings stored with put or store before launch therefore take effect. Time is moved
 * on with TestSupport.idle, and every MediaPlayer source reports 3000 ms, which fixes the timings
 * the player tests depend on.
 */
package com.bririlix.childrensongs;

import static com.bririlix.childrensongs.TestSupport.idle;
import static com.bririlix.childrensongs.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;


/** The main screen: policy, song grid, player, lyric, lock dialog, exit and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The custom toast shows this text whenever a locked track is chosen. It is checked both from
     * the grid and from the previous button.
     */
    private static final String LOCKED = "برنامه را به نسخه کامل ارتقا بده. به تنظیمات برنامه برو.";

    private Application app;
    private PreferenceStore store;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        AdManager.locationChecked = true; // no location lookup: the stubs/ server is not started here
        // every song lasts 3 s for the host's MediaPlayer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        store = PreferenceStore.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    /**
     * With false, ShowPolicy is left unset, so the policy dialog appears. Each call replaces
     * controller and activity with a newly built activity.
     */
    private void launch(boolean policyAccepted) {
        if (policyAccepted) {
            store.putInt("ShowPolicy", 1);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Settings are read through AesCipher with an empty default, so a name never written comes
     * back as "".
     */
    private String get(String name) {
        return AesCipher.readSetting(store, name, "");
    }

    /** Taps the grid item of this track, as a finger does; its animation ends 400 ms later. */
    private void tapSong(int track) {
        GridView grid = activity.findViewById(R.id.myGridView);
        grid.setSelection(track - 1);
        idle(100);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (Integer.valueOf(track).equals(item.findViewById(R.id.img_item).getTag())) {
                item.performClick();
                return;
            }
        }
        // Reached when no visible child carries the tag, for example if the selection did not
        // bring the item on screen.
        throw new AssertionError("no grid item for track " + track);
    }

    /**
     * The toast carries its own layout, so its text is read from the toast_text view inside it.
     */
    private static String customToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text))
                .getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text, unlike the containing match
     * of findViewsWithText. It returns the first hit in child order, or null if none matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(Dialog dialog, String text) {
        // If no view has this text, findByText returns null and the click fails the test with a
        // NullPointerException.
        findByText(dialog.getWindow().getDecorView(), text).performClick();
        idle(100);
    }

    @Test
    public void firstRunAsksToAcceptThePolicy() {
        launch(false);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertTrue(((TextView) policy.findViewById(R.id.desc)).getText().toString().contains("شناسه دستگاه"));
        // Closing the policy finishes the activity. Accepting it stores ShowPolicy = 1.
        policy.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());

        launch(false);
        policy = ShadowDialog.getLatestDialog();
        policy.findViewById(R.id.btn_ok).performClick();
        assertFalse(policy.isShowing());
        assertEquals(1, store.getInt("ShowPolicy", 0));

        launch(false);
        // The third launch with ShowPolicy already 1 shows no new dialog, so the latest dialog is
        // still the one accepted above.
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void gridShowsEverySongAndTheStoredColumns() {
        launch(true);
        GridView grid = activity.findViewById(R.id.myGridView);
        assertEquals(20, grid.getAdapter().getCount());
        assertEquals(2, grid.getNumColumns());
        View last = grid.getAdapter().getView(19, null, grid);
        assertEquals(20, last.findViewById(R.id.img_item).getTag());
        assertEquals("ترانه ۲۰", ((TextView) last.findViewById(R.id.item_title)).getText().toString());

        // GridNumColumn is read at launch: 3 is used as given, while 4 is outside the accepted
        // range and gives the default of 2.
        put("GridNumColumn", "3");
        launch(true);
        assertEquals(3, ((GridView) activity.findViewById(R.id.myGridView)).getNumColumns());
        put("GridNumColumn", "4"); // more than 3 falls back to 2
        launch(true);
        assertEquals(2, ((GridView) activity.findViewById(R.id.myGridView)).getNumColumns());
    }

    @Test
    public void tapOnFreeSongOpensThePlayerAndPlaysIt() {
        launch(true);
        tapSong(1);
        // 600 ms covers the 400 ms tap animation, after which the player opens.
        idle(600);
        assertEquals(View.VISIBLE, activity.playerBox.getVisibility());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.raw.song_01, shadowOf(activity.mediaPlayer).getSourceResId());
        assertEquals("ترانه ۱", activity.songTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.songSinger.getVisibility());
        assertEquals(app.getResources().getStringArray(R.array.lyric)[0], activity.lyricText.getText().toString());
        // The 3000 ms duration formats as minutes and seconds, giving "00:03".
        assertEquals("00:03", activity.finalTime.getText().toString());
        assertEquals(View.VISIBLE, activity.equalizerIcon.getVisibility());
    }

    @Test
    public void controlsSkipPauseAndSeek() {
        launch(true);
        tapSong(1);
        idle(600);
        View next = findByText(activity.playerBox, "بعدی");
        View prev = findByText(activity.playerBox, "قبلی");
        activity.onClickNext(next);
        idle(100);
        assertEquals(2, activity.currentTrack);
        assertEquals("ترانه ۲", activity.songTitle.getText().toString());
        assertEquals(View.GONE, activity.songSinger.getVisibility()); // song 2 has no singer
        activity.onClickPrev(prev);
        idle(100);
        assertEquals(1, activity.currentTrack);
        // before the first song comes the last, which is locked by default
        activity.onClickPrev(prev);
        assertEquals(1, activity.currentTrack);
        assertEquals(LOCKED, customToastText());

        activity.onClickPlayPause(activity.playPauseBigButton);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.INVISIBLE, activity.equalizerIcon.getVisibility());
        activity.onClickPlayPause(activity.playPauseBigButton);
        assertTrue(activity.mediaPlayer.isPlaying());

        // Progress 50 maps through percentOfValue(50, 3000) to a seek to 1500 ms, and 800 ms of
        // playback follow.
        activity.songProgress.setProgress(50);
        shadowOf(activity.songProgress).getOnSeekBarChangeListener().onStopTrackingTouch(activity.songProgress);
        idle(800);
        int position = activity.mediaPlayer.getCurrentPosition(); // 1500 + about 800
        assertTrue(position >= 2200 && position < 2400);
        assertEquals("00:02", activity.elapsedTime.getText().toString());
        // The bar shows percentage(position, 3000), which is position * 100 / 3000, or position /
        // 30. For example, 2300 ms gives 76. The tolerance of 4 allows for the gap between the
        // last bar update and this read.
        assertTrue(Math.abs(activity.songProgress.getProgress() - position / 30) <= 4);
    }

    @Test
    public void repeatButtonCyclesTheModesThatSongEndsFollow() {
        launch(true);
        tapSong(1);
        idle(600);
        // Each tap moves RepeatSound on by one, 0 to 1 to 2 to 3 and back to 0, storing it as
        // text. Every idle(3100) outlasts the 3000 ms song so the end-of-song rule for the current
        // mode runs: 1 loops, 2 moves to the next track, and 0 closes the player.
        activity.onClickRepeatSound(activity.repeatButton);
        assertEquals("1", get("RepeatSound"));
        idle(3100); // the song ends: it starts again
        assertEquals(1, activity.currentTrack);
        assertTrue(activity.mediaPlayer.isLooping());
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.onClickRepeatSound(activity.repeatButton);
        assertEquals("2", get("RepeatSound"));
        assertFalse(activity.mediaPlayer.isLooping());
        idle(3100); // the song ends: the list goes on
        assertEquals(2, activity.currentTrack);
        assertTrue(activity.mediaPlayer.isPlaying());
        activity.onClickRepeatSound(activity.repeatButton);
        assertEquals("3", get("RepeatSound"));
        activity.onClickRepeatSound(activity.repeatButton);
        assertEquals("0", get("RepeatSound"));
        assertEquals("تکرار صدا غیرفعال", ShadowToast.getTextOfLatestToast());
        idle(3100); // the song ends: the player closes
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.playerBox.getVisibility());
    }

    @Test
    public void lyricScrollsWhilePlayingAndStopsAtItsEnd() throws Exception {
        launch(true);
        tapSong(1);
        idle(600);
        assertNotNull(activity.scrollTimer);
        Thread.sleep(300); // the scroll timer is a real thread
        idle(10);
        assertTrue(activity.lyricScroll.getScrollY() > 0);

        // Scrolling past the bottom stops the timer and records where it stopped. Each play after
        // a pause starts a new timer, and each pause drops it again.
        activity.lyricScroll.scrollTo(0, 10000);
        assertNull(activity.scrollTimer);
        assertEquals(activity.lyricScroll.getScrollY(), activity.scrollStopY);

        activity.onClickPlayPause(activity.playPauseBigButton);
        activity.onClickPlayPause(activity.playPauseBigButton);
        assertNotNull(activity.scrollTimer);
        activity.onClickPlayPause(activity.playPauseBigButton);
        assertNull(activity.scrollTimer);

        // the next song's lyric starts at its top and scrolls past where the last one stopped
        activity.onClickNext(activity.playPauseBigButton);
        idle(100);
        assertEquals(0, activity.scrollStopY);
        assertNotNull(activity.scrollTimer);
    }

    /**
     * Removes every non-digit and parses the rest, so the question must contain exactly one
     * number. For example, a question asking for 47 yields 47.
     */
    private int lockNumber(Dialog lock) {
        String question = ((TextView) lock.findViewById(R.id.tv_question_code)).getText().toString();
        return Integer.parseInt(question.replaceAll("\\D+", ""));
    }

    /**
     * Key views are looked up by the resource name "key" plus the digit, so the dialog layout
     * needs ids key0 to key9.
     */
    private void press(Dialog lock, String digits) {
        for (char digit : digits.toCharArray()) {
            lock.findViewById(app.getResources().getIdentifier("key" + digit, "id", app.getPackageName()))
                    .performClick();
        }
    }

    @Test
    public void lockDialogOpensSettingsOnlyOnTheAskedNumber() {
        launch(true);
        activity.settingMenu.performClick();
        idle(600);
        Dialog lock = activity.lockDialog;
        assertTrue(lock.isShowing());
        // The right number closes the dialog, starts SettingActivity and sets ShowHelp to 1.
        press(lock, String.valueOf(lockNumber(lock)));
        assertFalse(lock.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, store.getInt("ShowHelp", 0));

        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        lock = activity.lockDialog;
        // The wrong answer must differ from the asked number in its first two digits. If 99 is
        // asked, "88" is pressed, otherwise "99". The two digits only fill the answer field, and
        // the third digit closes the dialog without starting anything.
        String wrong = lockNumber(lock) == 99 ? "888" : "999";
        press(lock, wrong.substring(0, 2));
        assertTrue(lock.isShowing());
        assertEquals("پاسخ: " + wrong.substring(0, 2), ((Button) lock.findViewById(R.id.tv_answer)).getText().toString());
        press(lock, wrong.substring(2));
        assertFalse(lock.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(100);

        activity.showLockDialog();
        // Nothing is pressed here; only the dialog's countdown can close it within 8000 ms.
        idle(8000); // the countdown closes it
        assertFalse(activity.lockDialog.isShowing());
    }

    @Test
    public void lockedSongShakesTheSettingsButtonAndSaysSo() {
        launch(true);
        // Track 19 is locked with default settings. The shake animation is set on the settings
        // button at once, and no MediaPlayer is ever made.
        tapSong(19);
        assertNotNull(activity.settingMenu.getAnimation());
        idle(600);
        assertEquals(View.GONE, activity.playerBox.getVisibility());
        assertNull(activity.mediaPlayer);
        assertEquals(LOCKED, customToastText());
    }

    @Test
    public void availableSongsFollowAdsCommentAndPurchase() throws Exception {
        launch(true);
        // Commenting adds 3 tracks, giving 21, more than the 20 in the grid, so the count is not
        // capped at the song list. With ads off it becomes 10 + 3 = 13, and buying gives all 20.
        assertEquals(18, activity.countAvailableTracks()); // 10 free, 8 more with ads on
        put("CommentInMarket", "1");
        assertEquals(21, activity.countAvailableTracks());
        put("UserShowAds", "0");
        launch(true);
        assertEquals(13, activity.countAvailableTracks());
        // No relaunch is needed after buying: countAvailableTracks reads the stored state each
        // time it is called.
        TestSupport.buy();
        assertEquals(20, activity.countAvailableTracks());
    }

    @Test
    public void backTwiceAsksForACommentThatUnlocksThreeSongs() {
        launch(true);
        // The first back press only shows a toast; the second opens the comment dialog.
        activity.onBackPressed();
        assertEquals("برای خروج دوباره کلید بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        Dialog comment = ShadowDialog.getLatestDialog();
        assertTrue(comment instanceof cn.refactor.lib.colordialog.f);
        clickInDialog(comment, "ثبت نظر");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getData().toString().endsWith(app.getPackageName()));

        // Moving playStartTime back 4000 ms makes the resume below count as time spent away. That
        // is what stores CommentInMarket = 1 and lets track 20 through checkTrackAllowed.
        activity.playStartTime -= 4000; // the user stays in the market for 4 s
        controller.pause().resume();
        assertEquals("1", get("CommentInMarket"));
        assertEquals(20, activity.checkTrackAllowed(20));
    }

    @Test
    public void commentDialogExitLeavesAndAQuickReturnUnlocksNothing() {
        put("UserShowAds", "0"); // no exit ad in the way
        launch(true);
        activity.onBackPressed();
        activity.onBackPressed();
        clickInDialog(ShadowDialog.getLatestDialog(), "ثبت نظر");
        // A resume straight after leaving stores ShowSendComment = 0 and leaves CommentInMarket
        // unwritten, so it reads as "".
        controller.pause().resume(); // back at once: no comment was written
        assertEquals("0", get("ShowSendComment"));
        assertEquals("", get("CommentInMarket"));

        activity.onBackPressed();
        activity.onBackPressed();
        clickInDialog(ShadowDialog.getLatestDialog(), "خروج");
        idle(1000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTapPlaysTheClickSound() {
        launch(true);
        activity.settingMenu.performClick(); // the first tap loads the sounds
        idle(600);
        // The lock dialog from the first tap is cancelled so that the second tap can open a new
        // one.
        activity.lockDialog.cancel();
        assertNotNull(App.getInstance().getHelper());
        activity.settingMenu.performClick();
        idle(600);
        assertTrue(shadowOf(App.getInstance().getHelper().getSoundPool()).wasResourcePlayed(R.raw.click1));
    }

    @Test
    public void helperDialogButtonsOpenAppSettingsAndMail() {
        launch(true);
        AppHelper.showSettingsDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button opens this app's system details page through a "package:" URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getData().toString());

        activity.util.showBuyHelpDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_contact).performClick();
        // The mail Intent arrives wrapped in a chooser, under EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.app_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void versionUpgradeIsReportedOnce() {
        launch(true);
        // Launching stores the current version code, 13. Writing 12 makes the app look upgraded,
        // so the first check returns 1 and rewrites 13, and the second returns 0.
        assertEquals("13", get("VersionCode"));
        put("VersionCode", "12");
        assertEquals(1, activity.checkVersionUpgrade());
        assertEquals("13", get("VersionCode"));
        assertEquals(0, activity.checkVersionUpgrade());
    }

    @Test
    public void timeAndPercentMaths() {
        // Built but not set up, so no lifecycle method runs; these helpers need no views.
        MainActivity maths = Robolectric.buildActivity(MainActivity.class).get();
        assertEquals("01:01", maths.formatDuration(61_000));
        // 3,605,000 ms is 1 h 0 min 5 s, and with the hours dropped it shows as 00:05.
        assertEquals("00:05", maths.formatDuration(3_605_000)); // hours are not shown
        assertEquals(50, maths.percentage(1500, 3000));
        // The integer division 1 * 100 / 3 truncates to 33.
        assertEquals(33, maths.percentage(1, 3));
        assertEquals(1500, maths.percentOfValue(50, 3000));
        assertEquals(0, maths.percentOfValue(0, 3000));
    }
}
