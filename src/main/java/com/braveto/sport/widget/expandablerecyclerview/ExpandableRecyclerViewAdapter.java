/*
 * Maps the list's flat positions onto groups and their items, with one expanded flag per group
 * deciding whether a group's items take up rows. View types and binds go through locate, which
 * walks the groups in order. Subclasses create and bind the two row kinds, and header holders are
 * wired to toggleGroup. toggleGroup flips a flag and reports the exact inserted or removed range,
 * so the list updates only those rows.
 */
package com.braveto.sport.widget.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.braveto.sport.widget.expandablerecyclerview.models.ExpandableGroup;
import com.braveto.sport.widget.expandablerecyclerview.viewholders.ChildViewHolder;
import com.braveto.sport.widget.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Lists groups as header rows, each followed by its items while it is expanded. Groups start
 * collapsed; a click on a header toggles its group.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    private final List<? extends ExpandableGroup> groups;
    /**
     * One flag per group, indexed like groups and sized from the list given to the constructor;
     * Java starts them all false.
     */
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    /**
     * {group index, child index}; child index -1 for a header row.
     */
    private int[] locate(int flatPosition) {
        // Walks the groups, using up one row for each header and then one row for each visible
        // item. Example: group 0 expanded with 2 items, group 1 collapsed; flat 2 gives {0, 1} and
        // flat 3 gives {1, -1}.
        int pos = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) {
                return new int[]{g, -1};
            }
            pos--;
            int children = expanded[g] ? groups.get(g).getItems().size() : 0;
            if (pos < children) {
                return new int[]{g, pos};
            }
            pos -= children;
        }
        // Reached only for a position at or past the row count.
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    @Override
    public int getItemCount() {
        // One header row per group, plus the items of each expanded group.
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (expanded[g]) {
                count += groups.get(g).getItems().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A header row gives child index -1 from locate.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            // Holders are reused across groups, so the listener takes the holder and toggleGroup
            // finds its group from the holder's current position rather than from a group fixed
            // here.
            holder.setOnGroupClickListener(this::toggleGroup);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            // A reused header may still show another group's state, so expand or collapse runs on
            // every bind.
            if (expanded[at[0]]) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    private void toggleGroup(GroupViewHolder holder) {
        int flatPosition = holder.getAdapterPosition();
        // A holder with no current adapter position has no group to toggle, so the click is
        // ignored.
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int g = locate(flatPosition)[0];
        // The group's item count is the size of the range that appears or disappears, starting
        // just below the header: a header at 3 with 4 items expands into rows 4 to 7.
        int children = groups.get(g).getItems().size();
        expanded[g] = !expanded[g];
        if (expanded[g]) {
            holder.expand();
            notifyItemRangeInserted(flatPosition + 1, children);
        } else {
            holder.collapse();
            notifyItemRangeRemoved(flatPosition + 1, children);
        }
    }
}
