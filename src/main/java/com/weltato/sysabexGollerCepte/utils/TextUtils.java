package com.weltato.sysabexGollerCepte.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Text rules for comments and the contact-us mail.
 */
public final class TextUtils {

    /** Fewest characters (after trimming) a comment may have. */
    public static final int MIN_COMMENT_LENGTH = 2;

    /** Most characters a comment may have. */
    public static final int MAX_COMMENT_LENGTH = 500;

    private TextUtils() {
    }

    /** Drops the lines that are empty or only white space, and trailing line breaks. */
    public static String removeEmptyLines(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        // Splits on "\n" or "\r\n"; a lone "\r" stays inside its line. The kept lines are joined
        // with "\n" only.
        for (String line : text.split("\\r?\\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // A break goes only between kept lines, so "\n \na\n\nb\n" becomes "a\nb".
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        // Text made only of blank lines gives "", not null.
        return sb.toString();
    }

    /** True when the comment, trimmed, is long enough to post. */
    public static boolean isValidComment(String comment) {
        // The text is trimmed first, so " a " (one character) fails and "ab" passes.
        return comment != null && comment.trim().length() >= MIN_COMMENT_LENGTH;
    }

    /** True when the comment is within the length limit. */
    public static boolean isLimitComment(String comment) {
        // Counts untrimmed UTF-16 chars, so 500 passes and 501 fails; comment must not be null.
        return comment.length() <= MAX_COMMENT_LENGTH;
    }

    /**
     * Body of the contact-us mail: the user's message followed by the details support needs
     * (app version, device, Android version, and user name, phone number and support id when
     * given).
     */
    public static String getContactUsEmailAutoText(Context context, String message, String userName,
                                                   String msisdn, String externalId) {
        StringBuilder sb = new StringBuilder();
        if (message != null) {
            sb.append(message);
        }
        // The separator is written even with no message, so the details always follow it.
        sb.append("\n\n--------------------\n");
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example "2.4.1 (57)": the version name, then the version code.
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Logger.INSTANCE.w(e);
        }
        sb.append("Uygulama sürümü: ").append(version).append('\n');
        sb.append("Cihaz: ").append(DeviceUtils.getInstance(context).getDeviceName()).append('\n');
        sb.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        if (!Validate.isNullOrEmpty(userName)) {
            sb.append("Kullanıcı: ").append(userName).append('\n');
        }
        if (!Validate.isNullOrEmpty(msisdn)) {
            sb.append("Telefon: ").append(msisdn).append('\n');
        }
        if (!Validate.isNullOrEmpty(externalId)) {
            sb.append("Destek no: ").append(externalId).append('\n');
        }
        return sb.toString();
    }
}
