/*
 * Runnable that, when run, asks the owning task's App to subscribe to Pushe.
 */
package com.bririlix.childrensongs;

class DelegateRunnable implements Runnable {
    final PusheSubscribeTask owner;

    DelegateRunnable(PusheSubscribeTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.app.subscribePushe();
    }
}
