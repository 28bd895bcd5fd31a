// Stand-in for the UI toolkit's growable vector (minified).
package f0

class c_2<T>(private var content: Array<T?>, private var size: Int) {
    fun b(element: T) {
        if (size == content.size) content = content.copyOf(size * 2 + 1)
        content[size++] = element
    }

    fun pop() = if (size == 0) null else content[--size]
}
