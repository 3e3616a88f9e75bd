/*
 * Turns the tree under a root into the flat row list of a RecyclerView. Every change to nodes
 * (expanding, selecting) updates the node flags first and then calls refresh. refresh rebuilds
 * mShown by a depth-first walk and makes the adapter rebind every row. The adapter uses a node's
 * level as its view type, and caches one layout id per level from the factory. The RecyclerView is
 * built only on the first getView, and every later call returns that same one.
 */
package com.bravivo.zhanglu.widget.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the nodes under a root as a list: every node whose ancestors are all expanded, in tree
 * order, each in the row of its level's binder. A click on a row expands or collapses its node; a
 * click on a checkable row's check view selects or deselects the node with all its children, and
 * a parent counts as selected when all its children are.
 */
public class TreeView {

    private final TreeNode mRoot;
    private final Context mContext;
    private final BaseNodeViewFactory mFactory;
    /**
     * Rows in display order, so an index here is the adapter position; refresh clears and rebuilds
     * this list whole.
     */
    private final List<TreeNode> mShown = new ArrayList<>();
    /**
     * Level to layout id. A missing key reads as 0, which layoutIdOf takes to mean not asked yet.
     */
    private final SparseIntArray mLayoutIds = new SparseIntArray();
    private final NodeAdapter mAdapter = new NodeAdapter();
    private RecyclerView mRecyclerView;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        mRoot = root;
        mContext = context;
        mFactory = factory;
        // Fills mShown at once, so the item count is right before any RecyclerView exists; the
        // notify this makes reaches no observer yet.
        refresh();
    }

    public View getView() {
        // Built once, so repeated calls return the same view, already wired to mAdapter.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(mContext);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(mAdapter);
        }
        return mRecyclerView;
    }

    /**
     * Expands every node down to the given level (0 = the top rows), so their children show.
     */
    public void expandLevel(int level) {
        // Only opens nodes and never closes them. With level 1, nodes of levels 0 and 1 are
        // expanded, and a level 2 node keeps its own flag.
        expandDown(mRoot, level);
        refresh();
    }

    public void selectAll() {
        // The root is never shown, so only the subtrees of its children are set and the root's own
        // flags stay as they are.
        for (TreeNode child : mRoot.getChildren()) {
            selectDown(child, true);
        }
        refresh();
    }

    public void deselectAll() {
        for (TreeNode child : mRoot.getChildren()) {
            selectDown(child, false);
        }
        refresh();
    }

    /**
     * The selected nodes of the whole tree, parents before their children.
     */
    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(mRoot, selected);
        return selected;
    }

    /**
     * Descends only through children at or below the level, so the walk stops at the first deeper
     * node on each branch.
     */
    private void expandDown(TreeNode node, int level) {
        for (TreeNode child : node.getChildren()) {
            if (child.getLevel() <= level) {
                child.setExpanded(true);
                expandDown(child, level);
            }
        }
    }

    private void selectDown(TreeNode node, boolean selected) {
        node.setSelected(selected);
        // A subtree set wholly on or off has no partly selected node, so any earlier partial marks
        // are cleared.
        node.setPortionSel(false);
        for (TreeNode child : node.getChildren()) {
            selectDown(child, selected);
        }
    }

    /**
     * Recomputes each ancestor from its children, bottom up and stopping below the root. The order
     * matters: each parent reads flags of a child that was just recomputed.
     */
    private void updateParents(TreeNode node) {
        for (TreeNode parent = node.getParent(); parent != null && parent != mRoot; parent = parent.getParent()) {
            int selected = 0;
            boolean partly = false;
            for (TreeNode child : parent.getChildren()) {
                if (child.isSelected()) {
                    selected++;
                }
                partly |= child.isPortionSel();
            }
            // With 3 children of which 2 are selected, all is false; with 3 selected it is true.
            boolean all = selected == parent.getChildren().size();
            parent.setSelected(all);
            // Marked partly selected when not all children are selected, but at least one is
            // selected or is itself partly selected. Example: 0 selected and one child partly
            // selected gives true.
            parent.setPortionSel(!all && (selected > 0 || partly));
        }
    }

    /**
     * Pre-order, leaving out the root and including nodes under collapsed parents.
     */
    private void collectSelected(TreeNode node, List<TreeNode> out) {
        for (TreeNode child : node.getChildren()) {
            if (child.isSelected()) {
                out.add(child);
            }
            collectSelected(child, out);
        }
    }

    /**
     * Collapse and selection change both the count and the content of rows, so the whole list is
     * rebuilt and rebound.
     */
    private void refresh() {
        mShown.clear();
        addShown(mRoot);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A collapsed node hides its whole subtree, even descendants whose own expanded flag is set.
     */
    private void addShown(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            mShown.add(child);
            if (child.isExpanded()) {
                addShown(child);
            }
        }
    }

    /**
     * The factory is asked at most once per level while its answer is nonzero; the probe binder is
     * thrown away.
     */
    private int layoutIdOf(int level) {
        int id = mLayoutIds.get(level);
        if (id == 0) {
            // A binder on an empty view only tells the layout to inflate for this level.
            id = mFactory.getNodeViewBinder(new View(mContext), level).getLayoutId();
            mLayoutIds.put(level, id);
        }
        return id;
    }

    /**
     * A viewId of 0 means the binder has no such line. INVISIBLE keeps the line's space, so rows
     * stay aligned.
     */
    private void setLine(View row, int viewId, boolean shown) {
        if (viewId != 0) {
            View line = row.findViewById(viewId);
            if (line != null) {
                line.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Using the level as the view type means holders are recycled only among rows of the same
     * level, so each holder keeps its level's layout.
     */
    private class NodeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemViewType(int position) {
            return mShown.get(position).getLevel();
        }

        @Override
        public int getItemCount() {
            return mShown.size();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int level) {
            // attachToRoot is false, because RecyclerView adds the view itself; the parent is
            // passed only for layout params.
            View view = LayoutInflater.from(mContext).inflate(layoutIdOf(level), parent, false);
            return mFactory.getNodeViewBinder(view, level);
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder binder, int position) {
            final TreeNode node = mShown.get(position);
            // Set again on every bind, so a recycled holder acts on the node it now shows and not
            // on an earlier one.
            binder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag flips first and the list is rebuilt, so the callback receives the
                    // new state and sees the children already listed.
                    node.setExpanded(!node.isExpanded());
                    refresh();
                    binder.onNodeToggled(mContext, node, node.isExpanded());
                }
            });
            if (binder instanceof CheckableNodeViewBinder) {
                final CheckableNodeViewBinder checkable = (CheckableNodeViewBinder) binder;
                // A check view that is not Checkable still gets the click listener below; it just
                // is not ticked.
                View check = binder.itemView.findViewById(checkable.getCheckableViewId());
                if (check instanceof Checkable) {
                    ((Checkable) check).setChecked(node.isSelected());
                }
                if (check != null) {
                    check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Order: the subtree is set first, then the ancestors are recomputed
                            // from it, then the rows are rebound, and only after that is the
                            // binder told.
                            boolean selected = !node.isSelected();
                            selectDown(node, selected);
                            updateParents(node);
                            refresh();
                            checkable.onNodeSelectedChanged(mContext, node, selected);
                        }
                    });
                }
                // The up line is hidden on the first sibling and the down line on the last; an
                // only child hides both.
                List<TreeNode> siblings = node.getParent().getChildren();
                setLine(binder.itemView, checkable.getShowLineUpViewId(), siblings.get(0) != node);
                setLine(binder.itemView, checkable.getShowLineDownViewId(), siblings.get(siblings.size() - 1) != node);
            }
            // Called after the listeners and check state are set, so bindView can override them.
            binder.bindView(node);
        }
    }
}
