// Stand-in for the UI toolkit's canvas (minified): q() saves, j() restores; this one draws nothing.
package x0

interface i0_2 {
    /**
     * Empty defaults; the toolkit's canvas declares save and restore abstract.
     */
    fun q() {}

    fun j() {}
}
