/*
 * Draws the content of the node held in currentNode, and runs a node's draw callback with the
 * shared draw scope temporarily pointed at a given canvas, size, layer, direction and coordinator.
 * T1 starts from the node that F_2.a returns and walks it and its delegates. It hands each q_2
 * node to i, which resolves a coordinator and size and forwards to c through that coordinator. c
 * swaps the scope's state in, calls the node's H with this instance, then restores the state. When
 * F_2.a returns null, T1 instead draws through the coordinator chain.
 */
package P0

import androidx.compose.ui.node.NodeCoordinator

internal class E_2(
    private val drawScope: z0.a_2 = z0.a_2()
) : z0.f_2 by drawScope, z0.c_2 {
    /**
     * The node whose callback c is currently running. T1 reads it to know whose content to draw,
     * and c puts back the previous value afterwards so nested calls unwind to the caller's node.
     */
    private var currentNode: q_2? = null

    override fun T1() {
        val canvas = A1().f()
        // When no callback is running, currentNode is null, and the message passed to M0.a_2.c
        // explains that drawContent was invoked outside the draw pass.
        val node = currentNode ?: M0.a_2.c(
            "Attempting to drawContent for a `null` node. This usually means that a call to " +
                "ContentDrawScope#drawContent() has been captured inside a lambda, and is being " +
                "invoked outside of the draw pass. Capturing the scope this way is unsupported - " +
                "if you are trying to record drawContent with graphicsLayer.record(), make sure you " +
                "are using the GraphicsLayer#record function within DrawScope, instead of the member " +
                "function on GraphicsLayer."
        )

        val nearestDraw = F_2.a(node)
        if (nearestDraw != null) {
            // Draw every draw node reachable from the nearest one, descending into delegates
            val mask = S_2.a(4)
            // Created only once some node has two or more matching delegates, with room for 16
            // entries; until then the walk needs no extra storage.
            var stack: f0.c_2<androidx.compose.ui.d_2.c_2>? = null
            var current: androidx.compose.ui.d_2.c_2? = nearestDraw
            while (current != null) {
                if (current is q_2) {
                    i(current, canvas, A1().h())
                } else if (current.d2() and mask != 0 && current is j_2) {
                    // Scan the delegate list through D2 and Z1. The first match replaces current;
                    // on the second match current is pushed as well, so every match then waits on
                    // the stack. For delegates A, B and C that all match, the stack ends holding
                    // A, B and C, and current is null.
                    var n = current.D2()
                    var count = 0
                    while (n != null) {
                        if (n.d2() and mask != 0) {
                            count++
                            if (count == 1) {
                                current = n
                            } else {
                                if (stack == null) {
                                    stack = f0.c_2(arrayOfNulls<androidx.compose.ui.d_2.c_2>(16), 0)
                                }
                                if (current != null) {
                                    stack.b(current)
                                    current = null
                                }
                                stack.b(n)
                            }
                        }
                        n = n.Z1()
                    }
                    // With exactly one match the loop continues on it directly without touching
                    // the stack; with zero or several matches it falls through and takes the next
                    // node from the stack.
                    if (count == 1) {
                        continue
                    }
                }

                // h_2.b receives the stack, which may still be null when nothing was ever pushed.
                current = h_2.b(stack)
            }
        } else {
            // Without a draw node in the chain, draw the content through the coordinator chain instead.
            val innermostCoordinator = h_2.k(
                node,
                S_2.a(4)
            )
            // When the coordinator's Q2() is the very object returned by node.c(), that
            // coordinator's R2() is used instead, and it must be non-null or the !! throws.
            val nodeCoordinator = if (innermostCoordinator.Q2() === node.c()) {
                innermostCoordinator.R2()!!
            } else {
                innermostCoordinator
            }
            nodeCoordinator.p3(canvas, A1().h())
        }
    }

    /**
     * Same walk as T1, but it starts at the given node, and each q_2 node goes straight to c with
     * the caller's canvas, size, coordinator and layer rather than through i.
     */
    fun b(
        canvas: x0.i0_2,
        size: Long,
        coordinator: NodeCoordinator,
        node: androidx.compose.ui.d_2.c_2,
        layer: A0.c_2
    ) {
        // Draw every draw node reachable from the given node, descending into delegates
        val mask = S_2.a(4)
        var current: androidx.compose.ui.d_2.c_2? = node
        var stack: f0.c_2<androidx.compose.ui.d_2.c_2>? = null
        while (current != null) {
            if (current is q_2) {
                c(
                    canvas = canvas,
                    size = size,
                    coordinator = coordinator,
                    node = current,
                    layer = layer
                )
            } else if (current.d2() and mask != 0 && current is j_2) {
                var n = current.D2()
                var count = 0
                while (n != null) {
                    if (n.d2() and mask != 0) {
                        count++
                        if (count == 1) {
                            current = n
                        } else {
                            if (stack == null) {
                                stack = f0.c_2(arrayOfNulls<androidx.compose.ui.d_2.c_2>(16), 0)
                            }
                            if (current != null) {
                                stack.b(current)
                                current = null
                            }
                            stack.b(n)
                        }
                    }
                    n = n.Z1()
                }
                if (count == 1) {
                    continue
                }
            }
            current = h_2.b(stack)
        }
    }

    fun c(
        canvas: x0.i0_2,
        size: Long,
        coordinator: NodeCoordinator,
        node: q_2,
        layer: A0.c_2
    ) {
        // Saved so that a call made from within another node's callback leaves currentNode as it
        // found it.
        val previousNode = currentNode
        currentNode = node
        with(drawScope) {
            val drawDirection = coordinator.getLayoutDirection()

            // All five scope values are captured before being overwritten, and the finally block
            // puts them back even if the node's callback throws.
            val previousDrawDensity = A1().getDensity()
            val previousDrawDirection = A1().getLayoutDirection()
            val previousCanvas = A1().f()
            val previousSize = A1().a()
            val previousLayer = A1().h()
            A1().apply {
                this.d(coordinator)
                this.c(drawDirection)
                this.e(canvas)
                this.g(size)
                this.i(layer)
            }
            // canvas.q() and canvas.j() bracket the callback as a pair; j runs in finally so the
            // pair stays balanced when the callback fails.
            canvas.q()
            try {
                node.H(this@E_2)
            } finally {
                canvas.j()
                A1().apply {
                    this.d(previousDrawDensity)
                    this.c(previousDrawDirection)
                    this.e(previousCanvas)
                    this.g(previousSize)
                    this.i(previousLayer)
                }
            }
        }
        currentNode = previousNode
    }

    fun i(
        node: q_2,
        canvas: x0.i0_2,
        layer: A0.c_2
    ) {
        val coordinator = h_2.k(
            node,
            S_2.a(4)
        )
        // The coordinator's e() value, converted by l1.s_2.c, becomes the size passed on to c.
        val drawSize = l1.s_2.c(coordinator.e())
        // Forwards to c on the object reached through coordinator.L1().i0(), which need not be
        // this instance.
        coordinator
            .L1()
            .i0()
            .c(canvas, drawSize, coordinator, node, layer)
    }
}
