package unnamed

/** A source of frame times. */
interface ClockSource {
    fun getTimestampNanos(): Long

    fun getFrameDuration(): Long
}

/** Converts a time value to other units. */
fun interface TimeConverter {
    fun convert(value: Long): Long
}
