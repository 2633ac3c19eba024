/*
 * Runnable that polls whether Pushe is initialized. Once it is, the task starts a named background
 * thread running DelegateRunnable; until then it reposts itself on the same Handler every 5
 * seconds.
 */
package com.bririlix.childrensongs;

import android.os.Handler;

import com.bririlix.childrensongs.slideshow.Logger;

class PusheSubscribeTask implements Runnable {

    final App app;
    final Handler handler;

    PusheSubscribeTask(App app, Handler handler) {
        this.app = app;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            Logger.logWithTag("AAA", "ad_rotate_timer_finish:" + app.pusheRetryCounter);
            if (co.ronash.pushe.Pushe.isPusheInitialized(app.appContext)) {
                Thread threadPusheSubscribe = new Thread(new DelegateRunnable(this));
                threadPusheSubscribe.setName("Pushe." + "subscribe");
                threadPusheSubscribe.start();
            } else {
                // The counter goes 5, 8, … 59, giving 19 reposts; the run that sees 62 returns
                // before the increment, so polling ends after 20 checks, about 98 seconds after
                // the first post.
                if (app.pusheRetryCounter < 60)
                    handler.postDelayed(this, 5000);
                else return;
            }
            app.pusheRetryCounter += 3;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
