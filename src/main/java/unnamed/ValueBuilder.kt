package unnamed

/** Five values set one by one; [build] gives them once every one is set (null is unset). */
class ValueBuilder {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null

    fun build(): List<Any?> {
        val values = listOf(first, second, third, fourth, fifth)
        val missing = values.indices.filter { values[it] == null }
        check(missing.isEmpty()) { "Missing values at $missing" }
        return values
    }
}
