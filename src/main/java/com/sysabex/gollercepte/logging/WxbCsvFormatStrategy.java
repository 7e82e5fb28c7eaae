package com.sysabex.gollercepte.logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each log line as CSV (time in millis, date, level, tag, message) to files named
 * logs_0.csv, logs_1.csv, ... in the "logs" folder under the directory given to
 * {@link Builder#file(String)}. A file is not written past MAX_FILE_SIZE bytes; the next number is
 * used instead. Writing happens on a background thread.
 */
public class WxbCsvFormatStrategy implements FormatStrategy {

    public static final String LOG_FOLDER = "logs";
    /**
     * 500 * 1024 = 512000 bytes.
     */
    private static final int MAX_FILE_SIZE = 500 * 1024;
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String NEW_LINE_REPLACEMENT = " <br> ";
    private static final String SEPARATOR = ",";

    /**
     * Folder of the strategy built last, so the log files can be found for upload; null until one
     * is built.
     */
    private static volatile File logFolder;

    /**
     * One Date and one SimpleDateFormat serve every line. Neither is thread-safe, so log must not
     * run on two threads at once.
     */
    private final Date date;
    private final SimpleDateFormat dateFormat;
    private final LogStrategy logStrategy;

    private WxbCsvFormatStrategy(Builder builder) {
        date = builder.date;
        dateFormat = builder.dateFormat;
        logStrategy = builder.logStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static File getLogFolder() {
        return logFolder;
    }

    @Override
    public void log(int priority, String tag, String message) {
        date.setTime(System.currentTimeMillis());

        StringBuilder builder = new StringBuilder();
        builder.append(date.getTime());
        builder.append(SEPARATOR);
        builder.append(dateFormat.format(date));
        builder.append(SEPARATOR);
        builder.append(levelName(priority));
        builder.append(SEPARATOR);
        // Fields are not quoted. A comma in the tag or message adds a column to that row.
        builder.append(tag);

        // A message may hold line breaks, which would split the CSV row.
        if (message != null && message.contains(NEW_LINE)) {
            // replaceAll reads NEW_LINE as a regex; a plain line separator matches only itself.
            message = message.replaceAll(NEW_LINE, NEW_LINE_REPLACEMENT);
        }
        builder.append(SEPARATOR);
        // A null message is appended as the text "null".
        builder.append(message);
        builder.append(NEW_LINE);

        // DiskLogStrategy posts the line to WriteHandler, so the file is written on the
        // HandlerThread, not the caller's thread.
        logStrategy.log(priority, tag, builder.toString());
    }

    private static String levelName(int priority) {
        switch (priority) {
            case Logger.VERBOSE:
                return "VERBOSE";
            case Logger.DEBUG:
                return "DEBUG";
            case Logger.INFO:
                return "INFO";
            case Logger.WARN:
                return "WARN";
            case Logger.ERROR:
                return "ERROR";
            case Logger.ASSERT:
                return "ASSERT";
            default:
                // Any priority outside the Logger constants is written as UNKNOWN.
                return "UNKNOWN";
        }
    }

    public static final class Builder {
        private Date date;
        private SimpleDateFormat dateFormat;
        private LogStrategy logStrategy;
        private String file;

        private Builder() {
        }

        /**
         * The directory under which the "logs" folder is kept, e.g. the app's files dir.
         */
        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public WxbCsvFormatStrategy build() {
            if (date == null) {
                date = new Date();
            }
            if (dateFormat == null) {
                // Locale.UK fixes the digits and layout whatever the device locale is. The time
                // zone is the device default.
                dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK);
            }
            if (logStrategy == null) {
                // Without file(), the parent is null and the folder becomes the relative path
                // "logs".
                File folder = new File(file, LOG_FOLDER);
                // Each build replaces logFolder and starts its own HandlerThread.
                logFolder = folder;
                // The thread name carries the folder path, so threads of different folders can be
                // told apart.
                HandlerThread ht = new HandlerThread("WxbCsvLogger." + folder.getAbsolutePath());
                ht.start();
                Handler handler = new WriteHandler(ht.getLooper(), folder, MAX_FILE_SIZE);
                logStrategy = new DiskLogStrategy(handler);
            }
            return new WxbCsvFormatStrategy(this);
        }
    }

    /**
     * Appends each message it is sent to the current log file of its folder.
     */
    static class WriteHandler extends Handler {

        private final File folder;
        private final int maxFileSize;

        WriteHandler(Looper looper, File folder, int maxFileSize) {
            super(looper);
            this.folder = folder;
            this.maxFileSize = maxFileSize;
        }

        @Override
        public void handleMessage(Message msg) {
            // The finished CSV line, as DiskLogStrategy put it into the message.
            String content = (String) msg.obj;
            // The file is chosen again for every line, so a move to the next file takes effect at
            // the next line.
            File logFile = getLogFile();
            if (logFile == null) return;
            FileWriter fileWriter = null;
            try {
                // true appends to the file instead of truncating it.
                fileWriter = new FileWriter(logFile, true);
                fileWriter.append(content);
                fileWriter.flush();
            } catch (IOException e) {
                // A line that cannot be written is dropped; logging must not crash the app.
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /**
         * The last numbered file while it is under the size limit, otherwise the next number.
         */
        private File getLogFile() {
            // If the folder cannot be made, the line is dropped.
            if (!folder.exists() && !folder.mkdirs()) return null;
            int newFileCount = 0;
            File newFile = new File(folder, "logs_" + newFileCount + ".csv");
            File existingFile = null;
            // Files are scanned from logs_0 up to the first missing number, so a gap hides the
            // files after it.
            while (newFile.exists()) {
                existingFile = newFile;
                newFileCount++;
                newFile = new File(folder, "logs_" + newFileCount + ".csv");
            }
            // Size is checked before writing, so a file can end past the limit. A 511000-byte
            // logs_2 still takes the next line; at 512000 bytes, logs_3 is started.
            if (existingFile != null && existingFile.length() < maxFileSize) {
                return existingFile;
            }
            return newFile;
        }
    }
}
