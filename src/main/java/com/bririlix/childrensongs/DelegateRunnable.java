package com.bririlix.childrensongs;

class DelegateRunnable implements Runnable {
    final PusheSubscribeTask owner;

    DelegateRunnable(PusheSubscribeTask pushesubscribetask)
    {
        owner = pushesubscribetask;
    }

    @Override
    public void run()
    {
        owner.app.subscribePushe();
    }
}
