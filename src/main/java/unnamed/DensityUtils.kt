/*
 * Gives every KeyboardUtils helper a second name, DensityUtils.
 */
package unnamed

typealias DensityUtils = KeyboardUtils
