/*
 * Runnable wrapper that performs one auto-scroll step of the main activity each time it is run.
 */
package com.bririlix.childrensongs;

class MainActivityRunner implements Runnable {
    final MainActivity activity;

    MainActivityRunner(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        activity.autoScrollStep();
    }
}
