/*
 * Records the stack trace of any uncaught exception in a file, then hands the exception on to the
 * handler that was installed before init.
 */
package com.solmeno.id3.sdk;

import android.app.Application;

import com.orhanobut.logger.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Keeps the trace of an uncaught exception in crash.bin in the app's files (ID3Sdk.hasCrashData),
 * then lets the previous handler end the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();

    private Application application;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps a repeated init from saving itself as the previous
        // handler and calling itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e(throwable, "crash in %s", thread.getName());
        // FileOutputStream without append overwrites the file, so only the latest crash is kept.
        try (PrintStream out = new PrintStream(new FileOutputStream(application.getFileStreamPath("crash.bin")))) {
            throwable.printStackTrace(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no earlier handler, only the log line and the file are written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
