// Stand-in for the UI toolkit's error helper (minified).
package M0

object a_2 {
    fun c(message: String): Nothing = throw IllegalStateException(message)
}
