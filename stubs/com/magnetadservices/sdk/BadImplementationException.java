// Stand-in for the Magnet ad SDK's error for a native view binder that lacks a view id.
package com.magnetadservices.sdk;

public class BadImplementationException extends Exception {

    public BadImplementationException(String message) {
        super(message);
    }
}
