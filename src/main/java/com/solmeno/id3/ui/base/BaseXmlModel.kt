/*
 * Base for screen models that layouts bind to as observables.
 */
package com.solmeno.id3.ui.base

import androidx.databinding.BaseObservable

open class BaseXmlModel : BaseObservable()
