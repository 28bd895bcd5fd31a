// Stand-ins for the UI toolkit's node classes (minified) that E_2 calls: not the toolkit's own code.
package P0

import androidx.compose.ui.d_2

/** A node that delegates: D2() is its first delegate, the others follow through Z1(). */
open class j_2(kind: Int, private val delegate: d_2.c_2?, next: d_2.c_2? = null) : d_2.c_2(kind, next) {
    fun D2() = delegate
}

/** A draw node: H draws it in the given scope. */
interface q_2 {
    fun c(): d_2.c_2

    fun H(scope: z0.c_2)
}

/** Node kinds: a(bits) is the mask of those bits; 4 is draw. */
object S_2 {
    fun a(bits: Int) = bits
}

/**
 * Searches to the end of the chain; the toolkit's version returns null when it reaches a layout
 * node.
 */
object F_2 {
    /** The first node after node.c() whose kind has the draw bit, or null. */
    fun a(node: q_2) = generateSequence(node.c().Z1()) { it.Z1() }.firstOrNull { it.d2() and S_2.a(4) != 0 }
}

internal object h_2 {
    fun <T> b(stack: f0.c_2<T>?) = stack?.pop()

    fun k(node: q_2, mask: Int) = node.c().coordinator
}

/** The layout node: i0() is its draw scope. */
internal class G_2 {
    private val drawScope = E_2()

    fun i0() = drawScope
}
