// Stand-in for the UI toolkit's NodeCoordinator, with only what E_2 calls.
package androidx.compose.ui.node

import P0.G_2
import androidx.compose.ui.d_2

/** Q2() is its tail node, R2() the coordinator that it wraps, e() its size as packed ints. */
internal open class NodeCoordinator(
    private val layoutNode: G_2,
    private val tail: d_2.c_2,
    private val wrapped: NodeCoordinator? = null,
    private val size: Long = 0,
    private val direction: l1.t_2 = l1.t_2.Ltr
) : l1.e_2 {
    fun L1() = layoutNode

    fun Q2() = tail

    fun R2() = wrapped

    fun e() = size

    fun getLayoutDirection() = direction

    /** Draws what it wraps; the innermost draws nothing. */
    open fun p3(canvas: x0.i0_2, layer: A0.c_2) {
        // Unlike the toolkit's, draws none of this coordinator's own draw nodes.
        wrapped?.p3(canvas, layer)
    }
}
