// Stand-in for the UI toolkit's graphics layer (minified): E_2 only hands it on.
package A0

/**
 * Empty, whereas the toolkit's graphics layer records and draws content.
 */
class c_2
