// Part of the SuperRecyclerView stand-in: one row of an ExpandAdapter, a group or one of its children.
package com.libra.superrecyclerview.expand;

public class ExpandItem {
    private final Object parent;
    private final Object child;
    private final boolean isParent;

    ExpandItem(Object parent, Object child, boolean isParent) {
        this.parent = parent;
        this.child = child;
        this.isParent = isParent;
    }

    public Object getParent() {
        return parent;
    }

    public Object getChild() {
        return child;
    }

    public boolean isParent() {
        return isParent;
    }
}
