/*
 * Worker-thread body started by startPurchase. With checkAll set, it asks getReserveId about each
 * SongConfig.hpProductCodes entry and posts success for the first reserve id longer than three
 * characters. Without checkAll, it hands the single SKU to processPurchase. Then it queues the
 * progress-dialog dismissal.
 */
package com.bririlix.childrensongs;

class PurchaseRunnable implements Runnable {

  final BuyActivityHamrahPay activity;
  final boolean checkAll;
  final String sku;
  final boolean silent;

  PurchaseRunnable(BuyActivityHamrahPay activity, boolean checkAll, String sku, boolean silent) {
    this.activity = activity;
    this.checkAll = checkAll;
    this.sku = sku;
    this.silent = silent;
  }

  @Override
  public void run() {
    if(checkAll) {
      String reserveId = null;
      // The loop stops at the first match, so after a full pass with no match reserveId holds the
      // last code's result.
      for(String checkSku:SongConfig.hpProductCodes) {
        reserveId = activity.getReserveId(checkSku);
        if(reserveId != null && reserveId.length() > 3) {
          activity.postResult(1, "پرداخت با موفقیت تایید شد.", reserveId);
          break;
        }
      }
      if(reserveId == null || reserveId.length() < 3) {
        activity.showMessage(-1,"تراکنش معتبری شناسایی نشد.");
      }
    } else {
      if(activity.processPurchase(sku, silent) < 0) {
        return;
      }
    }
    activity.postPendingResult();
  }
}
