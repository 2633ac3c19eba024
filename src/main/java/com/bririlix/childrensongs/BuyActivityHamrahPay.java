/*
 * Purchase screen that shows priced support packages and checks a remote payment status for a SKU.
 * startPurchase first checks connectivity and phone-state permission, then shows a progress dialog
 * and hands the work to a PurchaseRunnable thread. That thread calls processPurchase or
 * getReserveId, which block on async tasks through get(). Results travel back to the UI through
 * postResult and showMessage, which post to the main-thread handler, and postPendingResult then
 * queues the dialog dismissal. When neither device id has paid yet, PayActivity is started with
 * request code 1001, and onActivityResult passes its outcome to verifyPayment.
 */
package com.bririlix.childrensongs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.ronash.pushe.Pushe;

import com.flurry.android.FlurryAgent;
import com.onesignal.OneSignal;
import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.common.DeviceInfo;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;
import com.bririlix.childrensongs.view.AutoResizeTextView;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BuyActivityHamrahPay extends AppCompatActivity {
  /**
   * Hidden in onCreate and made visible by the first showPurchaseResult, so onCreate must assign
   * it before any result is posted.
   */
  TextView statusText;
  AppHelper helper;
  /**
   * Bound to the main looper, so results posted from the purchase worker thread touch views only
   * on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  private PreferenceStore settings;
  /**
   * Stays null until showProgressDialog builds one; while it is non-null, showProgressDialog
   * builds and shows nothing.
   */
  ProgressDialog progressDialog = null;
  Activity activity = this;
  /**
   * Sends a failure or neutral result with no pay code, queued through postResult so a worker
   * thread can call it.
   */
  void showMessage(int code, String message) {
    postResult(code, message, null);
  }

  /**
   * Blocks the calling thread on FetchTask.get() with the current RemoteFetcher pay code, the SKU
   * and the device id. SUCCESSFUL_PAYMENT posts code 1 with that pay code, the three known error
   * words each map to their own message with code -1, and any other string gets the generic
   * message. An interrupt or task failure only prints a stack trace and shows nothing.
   */
  private void verifyPayment(String sku, String deviceId, String pay_code) {
    try {
      String result = new FetchTask().execute(RemoteFetcher.getPayCode(), sku, deviceId).get();
      if(result == null) {
        showMessage(-1, "خطای نامشخص!");
      } else if(result.equals("SUCCESSFUL_PAYMENT")) {
        postResult(1, "پرداخت با موفقیت انجام شد ،", RemoteFetcher.getPayCode());
      } else {
        String message = "خطای نامشخص!";
        if(result.equals("TRY_AGAIN")) {
          message = "خطایی در ثبت تراکنش به وجود امده است . لطفا مجدد تلاش بفرمایید.";
        } else if(result.equals("BAD_PARAMETERS")) {
          message = "کد پرداخت صحیح نمی باشد!";
        } else if(result.equals("INVALID_TRANSACTION")) {
          message = "تراکنش معتبر نبوده و یا توسط کاربر لغو شده است.";
        }

        showMessage(-1, message);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
  }

  /**
   * Guards run in order: with no connection only a toast appears, and without phone-state
   * permission the explanation dialog is shown. Only after both pass do the progress dialog and
   * worker thread start. checkAll picks the scan over every product code instead of the single
   * SKU, and silent stops PayActivity from being launched.
   */
  void startPurchase(String sku, boolean silent, boolean checkAll) {
    if(!AppHelper.isOnline(getApplicationContext())) {
      Toast.makeText(getApplicationContext(), "موبایل شما به اینترنت متصل نمی باشد.", Toast.LENGTH_LONG).show();
      return;
    }
    if(!AppHelper.hasPhoneStatePermission(this)) {
      showPermissionDialog();
      return;
    }
    showProgressDialog();
    Thread t = new Thread(new PurchaseRunnable(this, checkAll, sku, silent));
    t.start();
  }

  /**
   * Runs on the worker thread and returns 0 on any failure, 2 when a payment is confirmed or a
   * silent check finds nothing, and 3 when PayActivity is launched. For example, if the primary id
   * gives READY_TO_PAY and the alternate id gives BEFORE_PAID, the alternate id is verified. If
   * both ids give READY_TO_PAY and the call is not silent, PayActivity is started with the
   * alternate id.
   */
  int processPurchase(String sku, boolean silent) {
    try {
      String deviceId = DeviceInfo.getDeviceId(getApplicationContext());
      String altDeviceId = DeviceInfo.getAltDeviceId(getApplicationContext());

      String result = new StringPairTask().execute(sku, deviceId).get();
      if(result == null) {
        showMessage(-1, "خطای نامشخص!");
        return 0;
      }
      String usingDeviceId = null;
      if(result.equals("BEFORE_PAID")) {
        usingDeviceId = deviceId;
      } else {
        // Any first answer other than BEFORE_PAID or READY_TO_PAY skips this block and is shown
        // verbatim by the else branch at the end.
        if(result.equals("READY_TO_PAY")) {
          result = new StringPairTask().execute(sku, altDeviceId).get();
          if(result == null) {
            showMessage(-1, "خطای نامشخص!");
            return 0;
          }
          if(result.equals("BEFORE_PAID")) {
            usingDeviceId = altDeviceId;
          } else if(result.equals("READY_TO_PAY")) {
            if(silent) {
              showMessage(0, "خریدی صورت نگرفته.");
              return 2;
            }

            String payCode = RemoteFetcher.getPayCode();
            Intent payIntent = new Intent(getApplicationContext(), PayActivity.class);
            payIntent.putExtra("PayCode", payCode);
            payIntent.putExtra("device_id", altDeviceId);
            payIntent.putExtra("sku", sku);
            // Request code 1001 is the only code onActivityResult acts on, and its extras carry
            // the alternate id, not the primary one.
            startActivityForResult(payIntent, 1001);
            return 3;
          }
        }
      }
      // Reached with BEFORE_PAID from either query. usingDeviceId holds whichever id gave it, and
      // it is checked again by a payment query.
      if(result.equals("BEFORE_PAID")) {
        Logger.logWithTag("AAA", "deviceId is SUCCESSFUL_PAYMENT:" + usingDeviceId);
        String payResult = new FetchTask().execute(RemoteFetcher.getPayCode(), sku, usingDeviceId).get();
        if(payResult == null) {
          showMessage(-1, "خطای نامشخص!");
          return 0;
        }
        // An unrecognised reply keeps status -1, which the default branch turns into the generic
        // message.
        int status = -1;
        switch (payResult) {
          case "SUCCESSFUL_PAYMENT":
            status = 0;
            break;
          case "TRY_AGAIN":
            status = 1;
            break;
          case "BAD_PARAMETERS":
            status = 2;
            break;
          case "INVALID_TRANSACTION":
            status = 3;
            break;
        }
        int retValue = 0;
        String message = "خطای نامشخص!";
        switch (status) {
          case 0:
            message = "پرداخت با موفقیت تایید شد.";
            // Only a confirmed payment returns 2 and posts code 1. Every error status keeps
            // retValue at 0.
            retValue = 2;
            postResult(1, message, RemoteFetcher.getPayCode());
            break;
          case 1:
            message = "خطایی در بررسی تراکنش به وجود امده است . لطفا مجدد تلاش بفرمایید.";
            showMessage(-1, message);
            break;
          case 2:
            message = "کد پرداخت صحیح نمی باشد!";
            showMessage(-1, message);
            break;
          case 3:
            message = "تراکنش معتبر نبوده و یا توسط کاربر لغو شده است.";
            showMessage(-1, message);
            break;
          default:
            showMessage(-1, "خطای نامشخص!");
            retValue = 0;
            break;
        }
        return retValue;
      } else {
        showMessage(-1, result);
        return 0;
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    return 0;
  }

  void purchaseSku(String sku) {
    startPurchase(sku, false, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.logWithTag("AAA", "onActivityResult  " + requestCode + "   resultCode=" + resultCode);
    if(resultCode == 0) {
      return;
    }

    if(requestCode == 1001 && resultCode == -1 && data != null) {
      String sku = data.getStringExtra("sku");
      String deviceId = data.getStringExtra("device_id");
      String payCode = data.getStringExtra("pay_code");
      verifyPayment(sku, deviceId, payCode);
    }
  }

  @Override
  public void onBackPressed() {
    // Finishes directly, so the back button and the on-screen back image both close the screen the
    // same way.
    finish();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wrapping the base context lets Calligraphy apply its font settings to the views this
    // activity inflates.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  void postResult(int code, String data, String pay_code) {
    // Bundles the code, text and pay code into a BuyPurchaseRunnable and queues it on the
    // main-thread handler rather than running it on the caller's thread.
    BuyPurchaseRunnable r = new BuyPurchaseRunnable(BuyActivityHamrahPay.this, code, data, pay_code);
    handler.post(r);
  }

  /**
   * Must run on the UI thread because it changes views. Code 1 or above marks success, -1 marks
   * failure and any other value is neutral. A null or empty text falls back to the default message
   * for that case.
   */
  void showPurchaseResult(int code, String data, String pay_code) {
    if(data == null) {
      data = "";
    }
    statusText.setVisibility(View.VISIBLE);

    if (code >= 1) {
      // Both key and value go through AesCipher.encrypt, so any reader must encrypt the same key
      // to find this flag.
      settings.putString(AesCipher.encrypt("BuyApp"), AesCipher.encrypt("Purchase done"));
      if (data.length() > 0) {
        statusText.setText(data);
      } else {
        statusText.setText("نسخه طلایی فعال است.");
      }
      statusText.setTextColor(Color.parseColor("#199414"));

      // A JSONException from put is only printed, and the tags are still sent with whatever
      // entries were added.
      JSONObject tags = new JSONObject();
      try {
        tags.put("pay_code", pay_code);
        tags.put("sku", "hamrahpay");
        tags.put("purchase", "1");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      OneSignal.sendTags(tags);
      Pushe.setNotificationOff(BuyActivityHamrahPay.this);
    } else {
      if(code == -1) {
        if (data.length() > 0) {
          statusText.setText(data);
        } else {
          statusText.setText("بررسی ناموفق");
        }
        statusText.setTextColor(Color.RED);
      } else {
        if (data.length() > 0) {
          statusText.setText(data);
        } else {
          statusText.setText("خریدی صورت نگرفته.");
        }
        statusText.setTextColor(Color.DKGRAY);
      }
    }
  }

  /**
   * Runs on the worker thread. It queries StringFetchTask for the SKU with the primary device id,
   * then the alternate id, and returns the first reserve_id longer than three characters. A reply
   * that does not parse, or has no usable id, moves on to the next query, and null means neither
   * query produced one.
   */
  String getReserveId(String sku) {
    Logger.logWithTag("AAA", "check_before_paid sku:" + sku);
    try {
      String deviceId = DeviceInfo.getDeviceId(getApplicationContext());
      String result = new StringFetchTask().execute(sku, deviceId).get();
      Logger.logWithTag("AAA", "Result 1:" + result);

      try {
        JSONObject responseObject = new JSONObject(result);
        String status = null;
        if(responseObject.has("status")) {
          status = responseObject.getString("status");
        }
        String reserveId = null;
        if(responseObject.has("reserve_id")) {
          reserveId = responseObject.getString("reserve_id");
          // Length rule example: a three-character value is rejected and a four-character one is
          // returned.
          if(reserveId != null && reserveId.length() > 3) {
            return reserveId;
          }
        }
        if(status != null && (result.equals("BEFORE_PAID") || result.equals("SUCCESSFUL_PAYMENT"))) {
           return reserveId;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      String altDeviceId = DeviceInfo.getAltDeviceId(getApplicationContext());
      result = new StringFetchTask().execute(sku, altDeviceId).get();
      Logger.logWithTag("AAA", "Result 2:" + result);
      try {
        JSONObject responseObject = new JSONObject(result);
        String status = null;
        if(responseObject.has("status")) {
          status = responseObject.getString("status");
        }
        String reserveId = null;
        if(responseObject.has("reserve_id")) {
          reserveId = responseObject.getString("reserve_id");
          if(reserveId != null && reserveId.length() > 3) {
            return reserveId;
          }
        }
        if(status != null && (result.equals("BEFORE_PAID") || result.equals("SUCCESSFUL_PAYMENT"))) {
          return reserveId;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }

    return null;
  }

  void showProgressDialog() {
    if(progressDialog == null) {
      // SDK versions above KITKAT (API 19) use the default dialog style, and 19 and below use the
      // app's AppCompatAlertDialogStyleNoWindow.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        progressDialog = new ProgressDialog(BuyActivityHamrahPay.this);
      } else {
        progressDialog = new ProgressDialog(BuyActivityHamrahPay.this, R.style.AppCompatAlertDialogStyleNoWindow);
      }
      String dlgText = "لطفا چند لحظه صبر کنید...";
      progressDialog.setMessage(dlgText);
      progressDialog.setCanceledOnTouchOutside(false);
      // Not cancelable either way, so the user cannot close it while the worker thread is still
      // running.
      progressDialog.setCancelable(false);
      progressDialog.show();
    }
  }

  void postPendingResult() {
    // Posted to the same handler after the worker's result messages, so the dismissal task runs
    // after them in order.
    DismissProgressTask r = new DismissProgressTask(BuyActivityHamrahPay.this);
    handler.post(r);
  }



  /**
   * The purchase is not retried after the permission request, so the user has to start it again
   * once permission is granted.
   */
  private void showPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog);
    builder.setTitle("نیاز به دسترسی");
    builder.setMessage("برای پرداخت به اجازه شما نیاز است. با کمک این دسترسی برای شما پرداخت و بازیابی خریدها ممکن میشود.");
    builder.setPositiveButton("باشه", new DialogCancelListener(this));
    builder.show();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.buy_activity_hamrahpay);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // settings must be loaded before the price lookups below and before any result is stored.
    settings = PreferenceStore.getInstance(getApplicationContext());

    helper = new AppHelper(BuyActivityHamrahPay.this, getApplicationContext());

    statusText = (TextView) findViewById(R.id.tv_status);
    statusText.setVisibility(View.GONE);

    statusText.setText("");
    // Each price is read by its encrypted key with an encrypted default, and the formatted string
    // serves both as the label and as the visibility switch.
    String buySum2 = ConfigUtils.formatPrice(settings.getString(AesCipher.encrypt("BuyPrice2"), AesCipher.encrypt("3000")));
    String buySum3 = ConfigUtils.formatPrice(settings.getString(AesCipher.encrypt("BuyPrice3"), AesCipher.encrypt("5000")));
    String buySum4 = ConfigUtils.formatPrice(settings.getString(AesCipher.encrypt("BuyPrice4"), AesCipher.encrypt("10000")));
    String buySum5 = ConfigUtils.formatPrice(settings.getString(AesCipher.encrypt("BuyPrice5"), AesCipher.encrypt("20000")));

    AutoResizeTextView txt2 = findViewById(R.id.tv_buy2);
    txt2.setText("بسته حمایتی " + buySum2 + " تومانی");
    AutoResizeTextView txt3 = findViewById(R.id.tv_buy3);
    txt3.setText("بسته حمایتی " + buySum3 + " تومانی");
    AutoResizeTextView txt4 = findViewById(R.id.tv_buy4);
    txt4.setText("بسته حمایتی " + buySum4 + " تومانی");
    AutoResizeTextView txt5 = findViewById(R.id.tv_buy5);
    txt5.setText("بسته حمایتی " + buySum5 + " تومانی");

    ((ImageView) findViewById(R.id.btn_back)).setOnClickListener(new BackClickListener(this));

    ((ImageView) findViewById(R.id.btn_help)).setOnClickListener(new BuyClickListener(this));

    LinearLayout checkBuyLayout = (LinearLayout) findViewById(R.id.btn_buy_check);
    checkBuyLayout.setOnClickListener(new CheckBuyClickListener(this));

    LinearLayout buyLayout = (LinearLayout) findViewById(R.id.btn_buy);
    buyLayout.setOnClickListener(new BuyOneClickListener(this));

    LinearLayout buyLayout2 = findViewById(R.id.btn_buy2);
    // A formatted price of "-1" hides that package, but its click listener is still attached.
    if(buySum2.equals("-1")) {
      buyLayout2.setVisibility(View.GONE);
    }
    buyLayout2.setOnClickListener(new BuyTwoClickListener(this));

    LinearLayout buyLayout3 = findViewById(R.id.btn_buy3);
    if(buySum3.equals("-1")) {
      buyLayout3.setVisibility(View.GONE);
    }
    buyLayout3.setOnClickListener(new BuyThreeClickListener(this));

    LinearLayout buyLayout4 = findViewById(R.id.btn_buy4);
    if(buySum4.equals("-1")) {
      buyLayout4.setVisibility(View.GONE);
    }
    buyLayout4.setOnClickListener(new BuyFourClickListener(this));

    LinearLayout buyLayout5 = findViewById(R.id.btn_buy5);
    if(buySum5.equals("-1")) {
      buyLayout5.setVisibility(View.GONE);
    }
    buyLayout5.setOnClickListener(new BuyFiveClickListener(this));

    // The second argument makes this a timed Flurry event.
    FlurryAgent.logEvent("HamrahPay Buy Activity", true);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The Flurry session is opened here and closed in onStop, so it covers the time the screen is
    // visible.
    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
  }

  @Override
  protected void onStop() {
    super.onStop();
    FlurryAgent.onEndSession(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

}
