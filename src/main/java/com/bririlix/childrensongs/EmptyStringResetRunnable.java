/*
 * Runs on the main thread after a location lookup and clears the shared AdManager.locationChecked
 * flag when the result is null or empty; a non-empty result leaves the flag unchanged.
 */
package com.bririlix.childrensongs;

class EmptyStringResetRunnable implements Runnable {
    final LocationResultListener fetcher;
    final String address;

    EmptyStringResetRunnable(LocationResultListener fetcher, String location) {
        this.fetcher = fetcher;
        this.address = location;
    }

    @Override
    public void run() {
        // The null test comes first, so a null result never reaches length().
        if (this.address == null || this.address.length() <= 0)
            AdManager.locationChecked = false;
    }
}
