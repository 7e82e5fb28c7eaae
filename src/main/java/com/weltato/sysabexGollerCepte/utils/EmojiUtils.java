package com.weltato.sysabexGollerCepte.utils;

/**
 * Finds emoji in text. One emoji is a whole sequence as it is drawn: a base symbol with its skin
 * tone, variation selector and zero-width-joined parts, a flag (two regional indicators) or a
 * keycap.
 */
public final class EmojiUtils {

    private static final int ZWJ = 0x200D;
    private static final int VS15 = 0xFE0E;
    private static final int VS16 = 0xFE0F;
    private static final int KEYCAP = 0x20E3;

    private EmojiUtils() {
    }

    /** Number of emoji sequences in text. */
    public static int countEmoji(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        int i = 0;
        while (i < text.length()) {
            // end equals i when no emoji starts at i.
            int end = emojiEnd(text, i);
            if (end > i) {
                count++;
                i = end;
            } else {
                // Steps a whole code point, so a surrogate pair is never split.
                i += Character.charCount(text.codePointAt(i));
            }
        }
        return count;
    }

    /** The text without its emoji sequences. */
    public static String removeEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int end = emojiEnd(text, i);
            if (end > i) {
                i = end;
            } else {
                int cp = text.codePointAt(i);
                // Copied as a code point, so a non-emoji character outside the BMP stays intact.
                sb.appendCodePoint(cp);
                i += Character.charCount(cp);
            }
        }
        return sb.toString();
    }

    /** End index of the emoji sequence starting at start, or start when none starts there. */
    private static int emojiEnd(String s, int start) {
        int cp = s.codePointAt(start);
        int i = start + Character.charCount(cp);

        // keycap: 0-9, # or * with an optional VS16, then U+20E3
        if ((cp >= '0' && cp <= '9') || cp == '#' || cp == '*') {
            int j = i;
            if (j < s.length() && s.codePointAt(j) == VS16) {
                j++;
            }
            if (j < s.length() && s.codePointAt(j) == KEYCAP) {
                return j + 1;
            }
            return start;
        }

        // flag: a pair of regional indicators
        if (isRegionalIndicator(cp)) {
            if (i < s.length() && isRegionalIndicator(s.codePointAt(i))) {
                // Each indicator takes two chars, so a flag spans 4 chars.
                return i + Character.charCount(s.codePointAt(i));
            }
            // A lone regional indicator still counts as one emoji.
            return i;
        }

        // Anything else must start with a base symbol; a modifier or selector on its own is no
        // emoji.
        if (!isEmojiBase(cp)) {
            return start;
        }
        while (i < s.length()) {
            int next = s.codePointAt(i);
            // Skin tones and tags lie outside the BMP, hence the step by charCount.
            if (isModifier(next) || next == VS15 || next == VS16 || next == KEYCAP || isTag(next)) {
                i += Character.charCount(next);
            } else if (next == ZWJ && i + 1 < s.length() && isEmojiBase(s.codePointAt(i + 1))) {
                // The joiner is one char; the base after it may take two.
                i += 1;
                i += Character.charCount(s.codePointAt(i));
            } else {
                break;
            }
        }
        return i;
    }

    private static boolean isRegionalIndicator(int cp) {
        return cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    private static boolean isModifier(int cp) {
        return cp >= 0x1F3FB && cp <= 0x1F3FF;
    }

    private static boolean isTag(int cp) {
        return cp >= 0xE0020 && cp <= 0xE007F;
    }

    private static boolean isEmojiBase(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)      // pictographs, emoticons, transport, ...
                || (cp >= 0x2600 && cp <= 0x27BF)     // miscellaneous symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)     // watch, hourglass, media keys
                || (cp >= 0x2B05 && cp <= 0x2B55)     // arrows, star, circle
                || (cp >= 0x2194 && cp <= 0x21AA)     // arrows
                || (cp >= 0x25AA && cp <= 0x25FE)     // squares, triangles
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x203C || cp == 0x2049
                || cp == 0x2122 || cp == 0x2139 || cp == 0x24C2 || cp == 0x2934 || cp == 0x2935
                || cp == 0x3030 || cp == 0x303D || cp == 0x3297 || cp == 0x3299;
    }
}
