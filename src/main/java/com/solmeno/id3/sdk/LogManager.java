package com.solmeno.id3.sdk;

import android.app.Application;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK log: every Logger line goes to the console through ID3Sdk's SDKLogAdapter (debug builds)
 * and to the file sdk.log in the app's files, which Api.logUpload sends.
 */
public class LogManager {
    private static final LogManager instance = new LogManager();

    private File logFile;

    public static LogManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        logFile = new File(application.getFilesDir(), "sdk.log");
        Logger.clearLogAdapters();
        Logger.addLogAdapter(ID3Sdk.getInstance().new SDKLogAdapter());
        Logger.addLogAdapter(new DiskLogAdapter(CsvFormatStrategy.newBuilder()
                .logStrategy(this::write)
                .tag("ID3Sdk")
                .build()));
    }

    private synchronized void write(int priority, String tag, String message) {
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The files that make up the log, for uploading. */
    public List<File> getLogFiles() {
        List<File> files = new ArrayList<>();
        if (logFile != null && logFile.exists()) {
            files.add(logFile);
        }
        return files;
    }
}
