/*
 * Runnable that initialises the Pushe SDK with the App singleton and false as the second argument.
 */
package com.bririlix.childrensongs;

import co.ronash.pushe.Pushe;

class PusheInitRunnable implements Runnable {
    final App app;

    PusheInitRunnable(App app)
    {
        this.app = app;
    }

    @Override
    public void run()
    {
        Pushe.initialize(App.getInstance(), false);
    }
}
