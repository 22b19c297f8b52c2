/*
 * Holds the click listeners that the help layout binds to, as nullable View.OnClickListener fields
 * that stay null until code assigns them. HelpActivity assigns faqClick, feedbackClick and
 * videoClick before passing the model to its binding.
 */
package com.solmeno.id3.ui.module.help.xmlmodel

import android.view.View
import com.solmeno.id3.ui.base.BaseXmlModel

class HelpXmlModel : BaseXmlModel() {
    var faqClick: View.OnClickListener? = null
    var videoClick: View.OnClickListener? = null
    var feedbackClick: View.OnClickListener? = null
    /**
     * q1Click to q19Click follow the same nullable pattern; a bound view gets no click handler
     * while its field is still null.
     */
    var q1Click: View.OnClickListener? = null
    var q2Click: View.OnClickListener? = null
    var q3Click: View.OnClickListener? = null
    var q4Click: View.OnClickListener? = null
    var q5Click: View.OnClickListener? = null
    var q6Click: View.OnClickListener? = null
    var q7Click: View.OnClickListener? = null
    var q8Click: View.OnClickListener? = null
    var q9Click: View.OnClickListener? = null
    var q10Click: View.OnClickListener? = null
    var q11Click: View.OnClickListener? = null
    var q12Click: View.OnClickListener? = null
    var q13Click: View.OnClickListener? = null
    var q14Click: View.OnClickListener? = null
    var q15Click: View.OnClickListener? = null
    var q16Click: View.OnClickListener? = null
    var q17Click: View.OnClickListener? = null
    var q18Click: View.OnClickListener? = null
    var q19Click: View.OnClickListener? = null
}
