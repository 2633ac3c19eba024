package com.bririlix.childrensongs;

import android.net.Uri;

import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.slideshow.Logger;

import org.json.JSONObject;

/**
 * Talks to the purchase server at the address that the string resource server_url names.
 */
class RemoteFetcher {

    private static final String CHECK_FAILED = "خطا در ارتباط با سرور پرداخت!";

    // The pay code of the last check, for the pay page and the verification that follows it.
    private static volatile String payCode = null;

    static String getPayCode() {
        return payCode;
    }

    /**
     * Asks whether deviceId has paid for sku. Gives the server's status (READY_TO_PAY,
     * BEFORE_PAID) and keeps the pay code that comes with it; an error text when the server
     * cannot be reached.
     */
    static String fetch(String sku, String deviceId) {
        try {
            JSONObject answer = new JSONObject(check(sku, deviceId));
            payCode = answer.optString("pay_code", payCode);
            return answer.getString("status");
        } catch (Exception e) {
            Logger.logWithTag("AAA", "purchase check failed: " + e);
            return CHECK_FAILED;
        }
    }

    /**
     * The server's whole answer to the check of sku for deviceId (status, pay_code and, for a
     * device that paid, reserve_id), or an error text when the server cannot be reached.
     */
    static String check(String sku, String deviceId) {
        try {
            return ConfigUtils.download(address("purchase/check", "sku", sku, "device_id", deviceId));
        } catch (Exception e) {
            Logger.logWithTag("AAA", "purchase check failed: " + e);
            return CHECK_FAILED;
        }
    }

    /**
     * The server's verification of a payment (SUCCESSFUL_PAYMENT, TRY_AGAIN, BAD_PARAMETERS or
     * INVALID_TRANSACTION), or null when the server cannot be reached.
     */
    static String verify(String payCode, String sku, String deviceId) {
        try {
            return ConfigUtils.download(address("purchase/verify", "pay_code", payCode, "sku", sku, "device_id", deviceId)).trim();
        } catch (Exception e) {
            Logger.logWithTag("AAA", "purchase verify failed: " + e);
            return null;
        }
    }

    static String address(String path, String... params) {
        Uri.Builder builder = Uri.parse(App.getInstance().getString(R.string.server_url)).buildUpon().appendEncodedPath(path);
        for (int i = 0; i < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        return builder.build().toString();
    }
}
