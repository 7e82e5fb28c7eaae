package com.sysabex.dssgate.util;

/**
 * Substring search that treats Turkish letters as equal to their plain Latin forms.
 */
public class TurkishTextMatcher {

    /**
     * Turkish-aware version of String.indexOf(String).
     */
    public static int indexOf(String source, String pattern) {
        return indexOfFrom(source, pattern, 0);
    }

    /**
     * Turkish-aware version of String.indexOf(String, int fromIndex).
     */
    public static int indexOfFrom(String source, String pattern, int fromIndex) {
        return searchIndex(source, pattern, fromIndex);
    }

    /**
     * Check if two characters are equal considering Turkish dotted/dotless I
     * and Turkish special characters.
     */
    public static boolean charsEqualTurkish(char a, char b) {
        // Only exact case pairs match. For example, 'i' matches 'ı' but not 'İ'; cross-case pairs
        // are left to the callers' upper-casing.
        if (a == b) {
            return true;
        }

        // Treat each Turkish letter as equal to its plain Latin counterpart
        if (a == 'i' && b == '\u0131') {
            return true;  // i == ı
        }
        if (a == '\u0131' && b == 'i') {
            return true;  // ı == i
        }
        if (a == 'I' && b == '\u0130') {
            return true;  // I == İ
        }
        if (a == '\u0130' && b == 'I') {
            return true;  // İ == I
        }

        // Turkish special characters
        if (a == 'u' && b == '\u00FC') {
            return true;  // u == ü
        }
        if (a == '\u00FC' && b == 'u') {
            return true;  // ü == u
        }
        if (a == 'U' && b == '\u00DC') {
            return true;  // U == Ü
        }
        if (a == '\u00DC' && b == 'U') {
            return true;  // Ü == U
        }
        if (a == 'o' && b == '\u00F6') {
            return true;  // o == ö
        }
        if (a == '\u00F6' && b == 'o') {
            return true;  // ö == o
        }
        if (a == 'O' && b == '\u00D6') {
            return true;  // O == Ö
        }
        if (a == '\u00D6' && b == 'O') {
            return true;  // Ö == O
        }
        if (a == 's' && b == '\u015F') {
            return true;  // s == ş
        }
        if (a == '\u015F' && b == 's') {
            return true;  // ş == s
        }
        if (a == 'S' && b == '\u015E') {
            return true;  // S == Ş
        }
        if (a == '\u015E' && b == 'S') {
            return true;  // Ş == S
        }
        if (a == 'c' && b == '\u00E7') {
            return true;  // c == ç
        }
        if (a == '\u00E7' && b == 'c') {
            return true;  // ç == c
        }
        if (a == 'C' && b == '\u00C7') {
            return true;  // C == Ç
        }
        if (a == '\u00C7' && b == 'C') {
            return true;  // Ç == C
        }
        if (a == 'g' && b == '\u011F') {
            return true;  // g == ğ
        }
        if (a == '\u011F' && b == 'g') {
            return true;  // ğ == g
        }
        if (a == 'G' && b == '\u011E') {
            return true;  // G == Ğ
        }
        if (a == '\u011E' && b == 'G') {
            return true;  // Ğ == G
        }

        return false;
    }

    /**
     * Null inputs become "". Both sides are upper-cased in the default locale and stripped of
     * spaces before the search, so an empty search always matches.
     */
    public static boolean containsTurkish(String source, CharSequence search) {
        if (source == null) {
            source = "";
        }
        if (search == null) {
            search = "";
        }
        source = source.toUpperCase();
        String mSearch = search.toString().toUpperCase();


        source = source.replaceAll(" ", "");
        mSearch = mSearch.replaceAll(" ", "");

        return indexOf(source, mSearch) > -1;
    }

    /**
     * Core search algorithm that uses Turkish-aware character comparison.
     */
    public static int searchIndex(String source, String pattern, int fromIndex) {
        int sourceLen = source.length();
        int patternLen = pattern.length();

        if (fromIndex >= sourceLen) {
            return (patternLen == 0 ? sourceLen : -1);
        }

        if (fromIndex < 0) {
            fromIndex = 0;
        }

        if (patternLen == 0) {
            return fromIndex;
        }

        char firstChar = pattern.charAt(0);
        // The last start position at which the whole pattern still fits. If the pattern is longer,
        // this is negative and the loop never runs.
        int max = sourceLen - patternLen;

        outer:
        for (int i = fromIndex; i <= max; i++) {
            // Look for first character match
            if (!charsEqualTurkish(source.charAt(i), firstChar)) {
                // Skips ahead to the next position whose character matches the pattern's first
                // one.
                while (++i <= max && !charsEqualTurkish(source.charAt(i), firstChar)) {
                    // continue scanning
                }
            }

            // Found first character, now look at the rest of the substring
            if (i <= max) {
                int j = i + 1;
                int end = j + patternLen - 1;
                // Compares the remaining pattern characters. On a mismatch the outer loop resumes
                // at i+1.
                for (int k = 1; j < end; j++, k++) {
                    if (!charsEqualTurkish(source.charAt(j), pattern.charAt(k))) {
                        continue outer;
                    }
                }
                return i;  // Found whole string
            }
        }

        return -1;
    }
}
