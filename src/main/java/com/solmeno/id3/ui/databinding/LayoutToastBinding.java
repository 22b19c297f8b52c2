/*
 * Empty holder with no fields or methods; it binds no views.
 */
package com.solmeno.id3.ui.databinding;

public final class LayoutToastBinding {
}
