/*
 * Contract for loggers that collect keyed messages and later flush them.
 */
package com.velrotra.android.callback;

public interface Logger {

    void log(String key, String s);
    void flush();
}
