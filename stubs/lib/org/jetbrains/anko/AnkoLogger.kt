// Stand-in for Anko's AnkoLogger marker interface (Anko is not served by any registry).
package org.jetbrains.anko

interface AnkoLogger
