package com.solmeno.id3.ui.module.getui

import java.util.Comparator
import kotlin.comparisons.compareValues
import unnamed.Push

// Orders pushes by time, latest first
class PushMessageComparator: Comparator<Push> {
    override fun compare(o1: Push, o2: Push): Int {
        // Arguments are swapped for a latest-first order, and any null time sorts last.
        return compareValues(o2.time, o1.time)
    }
}
