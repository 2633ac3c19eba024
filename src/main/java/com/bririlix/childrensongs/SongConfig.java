/*
 * Holds the static tables the app reads for its songs and purchases. songResources and songTitles
 * are parallel: SongListAdapter takes its item count from songResources and reads songTitles at
 * the same position. A song added to one table therefore needs a row at the same index in the
 * other, with the same 1-based track number in column 0 (an int in one table, text in the other).
 * hpProductCodes gives one SKU per buy button, and AdNetwork names the ad sources that settings
 * and AdManager choose between.
 */
package com.bririlix.childrensongs;

/**
 * The songs of the grid and the player, the purchase SKUs and the ad networks the app knows.
 */
public class SongConfig {

    /**
     * AD_Null and AD_DISABLE are not networks. AdsTest passes AD_Null to pickExitAdType as the
     * previous choice when there was none, and gets AD_DISABLE back when no exit ad applies.
     * AdsTest also stores settings such as "AD_Magnet" and gets the constant of that name back, so
     * renaming a constant changes which stored text it answers to.
     */
    public enum AdNetwork {
        AD_Null, AD_DISABLE, AD_GoogleAdMob, AD_GoogleVideoAdMob, AD_AdMob, AD_AdAppBrain,
        AD_Magnet, AD_MagnetNativeBanner, AD_TapSell, AD_TapSellStdBanner, AD_TapSellInterstitial,
        AD_TapSellVideo, AD_Raykaad
    }

    // {track number (1-based), grid picture, song}
    static final int[][] songResources = {
            {1, R.drawable.song_pic_01, R.raw.song_01},
            {2, R.drawable.song_pic_02, R.raw.song_02},
            {3, R.drawable.song_pic_03, R.raw.song_03},
            {4, R.drawable.song_pic_04, R.raw.song_04},
            {5, R.drawable.song_pic_05, R.raw.song_05},
            {6, R.drawable.song_pic_06, R.raw.song_06},
            {7, R.drawable.song_pic_07, R.raw.song_07},
            {8, R.drawable.song_pic_08, R.raw.song_08},
            {9, R.drawable.song_pic_09, R.raw.song_09},
            {10, R.drawable.song_pic_10, R.raw.song_10},
            {11, R.drawable.song_pic_11, R.raw.song_11},
            {12, R.drawable.song_pic_12, R.raw.song_12},
            {13, R.drawable.song_pic_13, R.raw.song_13},
            {14, R.drawable.song_pic_14, R.raw.song_14},
            {15, R.drawable.song_pic_15, R.raw.song_15},
            {16, R.drawable.song_pic_16, R.raw.song_16},
            {17, R.drawable.song_pic_17, R.raw.song_17},
            {18, R.drawable.song_pic_18, R.raw.song_18},
            {19, R.drawable.song_pic_19, R.raw.song_19},
            {20, R.drawable.song_pic_20, R.raw.song_20},
    };

    // {track number, title, singer (empty when none)}
    static final String[][] songTitles = {
            {"1", "ترانه ۱", "گروه کر کودکان"},
            {"2", "ترانه ۲", ""},
            {"3", "ترانه ۳", "گروه کر کودکان"},
            {"4", "ترانه ۴", ""},
            {"5", "ترانه ۵", "گروه کر کودکان"},
            {"6", "ترانه ۶", ""},
            {"7", "ترانه ۷", "گروه کر کودکان"},
            {"8", "ترانه ۸", ""},
            {"9", "ترانه ۹", "گروه کر کودکان"},
            {"10", "ترانه ۱۰", ""},
            {"11", "ترانه ۱۱", "گروه کر کودکان"},
            {"12", "ترانه ۱۲", ""},
            {"13", "ترانه ۱۳", "گروه کر کودکان"},
            {"14", "ترانه ۱۴", ""},
            {"15", "ترانه ۱۵", "گروه کر کودکان"},
            {"16", "ترانه ۱۶", ""},
            {"17", "ترانه ۱۷", "گروه کر کودکان"},
            {"18", "ترانه ۱۸", ""},
            {"19", "ترانه ۱۹", "گروه کر کودکان"},
            {"20", "ترانه ۲۰", ""},
    };

    // the SKUs of the five buy buttons, in their order
    static final String[] hpProductCodes = {
            "hp_5866b1c21c3af991756954", "hp_5866b2ea54c3e441131178", "hp_5866b2f9084bc117912730",
            "hp_5866b3151c058167012388", "hp_5866b322908c1965653589"
    };
}
