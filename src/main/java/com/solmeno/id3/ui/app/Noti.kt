package com.solmeno.id3.ui.app

/** The outcome of a request another screen makes on behalf of an editor: ok, or fail with a message. */
interface Noti {
    var ok: (() -> Unit)?
    var fail: ((String?) -> Unit)?
}
