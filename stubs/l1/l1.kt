// Stand-ins for the UI toolkit's unit types (minified): size packing, density, layout direction.
package l1

object s_2 {
    /** A packed int size (width high, height low) as a packed float size. */
    fun c(size: Long) = (size ushr 32).toFloat().toRawBits().toLong() shl 32 or
        (size.toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}

interface e_2

enum class t_2 { Ltr, Rtl }
