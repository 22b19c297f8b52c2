/*
 * Declares an empty final class; it has no fields or methods of its own.
 */
package com.solmeno.id3.ui.databinding;

public final class LayoutPagerNavigatorNoScrollBinding {
}
