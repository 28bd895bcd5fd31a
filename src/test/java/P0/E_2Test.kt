/*
 * Checks how E_2 draws modifier nodes by logging each step in order: canvas save and restore, each
 * draw node's name, and each coordinator that p3 reaches. Comparing the whole log fixes both which
 * nodes draw and how save/restore pairs nest. The tests also cover the draw context during a draw,
 * its restoration after a throw, and T1 outside a draw.
 */
package P0

import androidx.compose.ui.d_2
import androidx.compose.ui.node.NodeCoordinator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class E_2Test {
    private val log = mutableListOf<String>()
    /**
     * q logs save and j logs restore.
     */
    private val canvas = object : x0.i0_2 {
        override fun q() { log += "save" }

        override fun j() { log += "restore" }
    }
    private val layer = A0.c_2()
    private val layoutNode = G_2()

    /**
     * Kind defaults to 4, the draw bit. The name is logged before body runs, so anything drawn
     * through T1 logs after it.
     */
    private inner class Draw(val name: String, next: d_2.c_2? = null, kind: Int = 4, val body: (z0.c_2) -> Unit = {}) :
        d_2.c_2(kind, next), q_2 {
        override fun H(scope: z0.c_2) {
            log += name
            body(scope)
        }
    }

    private inner class Coordinator(val name: String, tail: d_2.c_2, wrapped: NodeCoordinator? = null) :
        NodeCoordinator(layoutNode, tail, wrapped, 3L shl 32 or 4L, l1.t_2.Rtl) {
        override fun p3(canvas: x0.i0_2, layer: A0.c_2) {
            log += "p3 $name"
            super.p3(canvas, layer)
        }
    }

    private fun attach(coordinator: NodeCoordinator, vararg nodes: d_2.c_2) = nodes.forEach { it.coordinator = coordinator }

    @Test
    fun drawsANodeThroughItsCoordinatorThenTheRestOfTheChain() {
        var outer: NodeCoordinator? = null
        val b = Draw("b") { it.T1() }
        val a = Draw("a", b) { scope ->
            val context = scope.A1()
            // The coordinator's size, 3L shl 32 or 4L, packs the ints 3 and 4. The context must
            // hold it as packed float bits, with 3f high and 4f low.
            assertEquals((3f.toRawBits().toLong() shl 32) or 4f.toRawBits().toLong(), context.a())
            assertEquals(l1.t_2.Rtl, context.getLayoutDirection())
            assertSame(outer, context.getDensity())
            assertSame(canvas, context.f())
            assertSame(layer, context.h())
            scope.T1()
        }
        // b is the tail of both coordinators. So when b draws its content there is no later draw
        // node, and only the wrapped inner coordinator is expected to draw.
        outer = Coordinator("outer", b, Coordinator("inner", b))
        attach(outer, a, b)
        layoutNode.i0().i(a, canvas, layer)
        assertEquals(listOf("save", "a", "save", "b", "p3 inner", "restore", "restore"), log)

        log.clear()
        // With a kind-0 tail, c is no longer the coordinator's tail. The log then expects outer
        // itself to draw, reaching inner through it, all under c's single save.
        val tail = d_2.c_2(0)
        val c = Draw("c", tail) { it.T1() }
        attach(Coordinator("outer", tail, Coordinator("inner", tail)), c, tail)
        layoutNode.i0().i(c, canvas, layer)
        assertEquals(listOf("save", "c", "p3 outer", "p3 inner", "restore"), log)
    }

    @Test
    fun drawsEachDrawNodeReachedThroughDelegates() {
        // skipped has kind 0, so it isn't drawn even though it implements q_2; d3 sits inside a
        // nested delegating j_2.
        val delegates = Draw("d1", Draw("skipped", Draw("d2", j_2(4, Draw("d3"))), kind = 0))
        val root = j_2(4, delegates)
        val coordinator = Coordinator("c", root)
        layoutNode.i0().b(canvas, 0, coordinator, root, layer)
        // Delegates are expected last-first, each in its own save/restore.
        assertEquals(listOf("save", "d3", "restore", "save", "d2", "restore", "save", "d1", "restore"), log)
    }

    @Test
    fun restoresTheDrawContextWhenTheDrawThrows() {
        val scope = layoutNode.i0()
        val context = scope.A1()
        val before = listOf(context.getDensity(), context.getLayoutDirection(), context.f(), context.a(), context.h())
        val node = Draw("x") { error("draw failed") }
        attach(Coordinator("c", node), node)
        assertThrows(IllegalStateException::class.java) { scope.i(node, canvas, layer) }
        assertEquals(before, listOf(context.getDensity(), context.getLayoutDirection(), context.f(), context.a(), context.h()))
        assertEquals(listOf("save", "x", "restore"), log)
    }

    @Test
    fun drawContentOutsideADrawPassThrows() {
        val error = assertThrows(IllegalStateException::class.java) { E_2().T1() }
        assertEquals(true, error.message!!.startsWith("Attempting to drawContent for a `null` node."))
    }
}
