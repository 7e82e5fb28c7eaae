package com.weltato.sysabexGollerCepte.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers. Patterns are SimpleDateFormat patterns; text (month names) follows the device
 * locale.
 */
object TimeUtils {

    /** Formats the calendar's moment in the calendar's own time zone, e.g. "yyyy-MM-dd". */
    fun dateToString(calendar: Calendar, pattern: String): String {
        // A new format on each call, because SimpleDateFormat is not thread-safe.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // Without this the device's zone applies: 23:30 UTC on 5 March would print as 6 March at
        // UTC+3.
        format.timeZone = calendar.timeZone
        return format.format(calendar.time)
    }

    /** Formats a date, e.g. "LLLL" gives the month's stand-alone name. */
    fun formatDate(date: Date, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /** Parses [date] with [pattern]; null when it does not match. */
    fun stringToDate(date: String, pattern: String): Date? {
        return try {
            // parse(String) reads from the start and ignores what follows, so "2021-03-05T10"
            // matches "yyyy-MM-dd".
            SimpleDateFormat(pattern, Locale.getDefault()).parse(date)
        } catch (e: ParseException) {
            null
        }
    }
}

/**
 * Reads [date] with the pattern [from] and writes it with the pattern [to], e.g.
 * ("2021-03-05", "yyyy-MM-dd", "dd.MM.yy") gives "05.03.21". Text after the part that [from]
 * covers is ignored. When the date cannot be read it is returned unchanged ("" for null).
 */
fun reformatDateString(date: String?, from: String, to: String): String {
    // Null and "" both give "".
    if (date.isNullOrEmpty()) return ""
    return try {
        val parsed = SimpleDateFormat(from, Locale.getDefault()).parse(date) ?: return date
        SimpleDateFormat(to, Locale.getDefault()).format(parsed)
    } catch (e: ParseException) {
        date
    } catch (e: IllegalArgumentException) {
        date
    }
}

/** The same as [reformatDateString] with the date as receiver. */
@JvmName("reformatDateStringOf")
fun String?.reformatDateString(from: String, to: String): String = reformatDateString(this, from, to)
