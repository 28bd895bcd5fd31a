// Stand-in for the UI toolkit's modifier (minified): only its node class, with what E_2 calls.
package androidx.compose.ui

import androidx.compose.ui.node.NodeCoordinator

interface d_2 {
    /** A modifier node: d2() its kind bits, Z1() the next node; its coordinator is set by whoever builds the tree. */
    open class c_2(private val kind: Int, private val next: c_2? = null) {
        /**
         * Reading it unset throws here; the toolkit's nullable field gives null.
         */
        internal lateinit var coordinator: NodeCoordinator

        fun d2() = kind

        fun Z1() = next

        fun c() = this
    }
}
