/*
 * currentTimeMillis, currentMillis and currentTime read the same clock; the seconds forms truncate
 * that reading.
 */
package app.core

import java.time.Instant
import java.time.temporal.ChronoUnit

/** Clock helpers; time strings are ISO-8601 in UTC. */
object TimeUtils {
    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()

    /**
     * Integer division drops the remainder: 12,999 ms gives 12.
     */
    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    @JvmStatic
    val currentSecondsUTC: Long
        get() = currentSeconds()

    @JvmStatic
    fun currentTimeString(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    @JvmStatic
    fun toMillis(seconds: Long): Long = seconds * 1000

    /**
     * Gives epoch seconds, not milliseconds; a string Instant.parse cannot read throws
     * DateTimeParseException.
     */
    @JvmStatic
    fun parseTime(time: String): Long = Instant.parse(time).epochSecond
}
