package com.bririlix.childrensongs.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bririlix.childrensongs.App;
import com.bririlix.childrensongs.AppHelper;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ids this device is known by: the Android id, and the phone's device id once
 * READ_PHONE_STATE is granted.
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Null without READ_PHONE_STATE, or where the system keeps the id from apps.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getAltDeviceId(Context context) {
        if (!AppHelper.hasPhoneStatePermission(context))
            return null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager != null ? telephonyManager.getDeviceId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Hands both ids to the push service as tags, under the names App sends them.
     */
    public static void sendDeviceInfo() {
        Context context = App.getInstance().getApplicationContext();
        JSONObject tags = new JSONObject();
        try {
            tags.put("device_id", getDeviceId(context) + "");
            tags.put("device_id2", getAltDeviceId(context) + "");
            OneSignal.sendTags(tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
