// Part of the SuperRecyclerView stand-in: a list of groups whose children show under them; a tap on a group
// folds or unfolds it.
package com.libra.superrecyclerview.expand;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ExpandAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;
    private final List<Object> groups = new ArrayList<>();
    private final Set<Object> collapsed = new HashSet<>();
    private final List<ExpandItem> rows = new ArrayList<>();
    private Map<?, ? extends List<?>> children;

    public abstract VH onCreateParentViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindParentViewHolder(VH holder, Object parent, boolean expanded, int position, int itemCount);

    public abstract void onBindChildViewHolder(VH holder, ExpandItem child, int position);

    public void setList(List<?> groups, Map<?, ? extends List<?>> children, boolean expanded) {
        this.groups.clear();
        this.groups.addAll(groups);
        this.children = children;
        collapsed.clear();
        if (!expanded) {
            collapsed.addAll(groups);
        }
        rebuild();
    }

    private void rebuild() {
        rows.clear();
        for (Object group : groups) {
            rows.add(new ExpandItem(group, null, true));
            List<?> list = children.get(group);
            if (list != null && !collapsed.contains(group)) {
                for (Object child : list) {
                    rows.add(new ExpandItem(group, child, false));
                }
            }
        }
        notifyDataSetChanged();
    }

    public ExpandItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).isParent() ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ExpandItem item = rows.get(position);
        if (!item.isParent()) {
            onBindChildViewHolder(holder, item, position);
            return;
        }
        Object group = item.getParent();
        List<?> list = children.get(group);
        onBindParentViewHolder(holder, group, !collapsed.contains(group), position, list == null ? 0 : list.size());
        holder.itemView.setOnClickListener(v -> {
            if (!collapsed.remove(group)) {
                collapsed.add(group);
            }
            rebuild();
        });
    }
}
