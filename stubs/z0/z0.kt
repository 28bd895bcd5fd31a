// Stand-ins for the UI toolkit's draw scopes and draw context (minified).
package z0

/** A draw scope: A1() is its draw context. */
interface f_2 {
    fun A1(): b_2
}

/** A content draw scope: T1() draws the content. */
interface c_2 : f_2 {
    fun T1()
}

class a_2 : f_2 {
    private val context = b_2()

    override fun A1() = context
}

/** The draw context: density, layout direction, canvas, size and layer. */
class b_2 {
    private var drawDensity: l1.e_2 = object : l1.e_2 {}
    private var direction = l1.t_2.Ltr
    /**
     * Does nothing, whereas the toolkit's default empty canvas throws on use.
     */
    private var canvas: x0.i0_2 = object : x0.i0_2 {}
    private var size = 0L
    private var layer = A0.c_2()

    fun getDensity() = drawDensity

    fun d(density: l1.e_2) { drawDensity = density }

    fun getLayoutDirection() = direction

    fun c(direction: l1.t_2) { this.direction = direction }

    fun f() = canvas

    fun e(canvas: x0.i0_2) { this.canvas = canvas }

    fun a() = size

    fun g(size: Long) { this.size = size }

    fun h() = layer

    fun i(layer: A0.c_2) { this.layer = layer }
}
