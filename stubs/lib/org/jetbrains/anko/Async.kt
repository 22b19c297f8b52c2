// Stand-in for Anko's doAsync (Anko is not served by any registry): runs the task on a background thread.
package org.jetbrains.anko

import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor = Executors.newCachedThreadPool()

fun <T> T.doAsync(task: T.() -> Unit): Future<*> = executor.submit { task() }
