/*
 * A serializable tree node with an optional title, an optional item, a child list and a back link
 * to its parent. addLeaf sets both directions of a link at once.
 */
package com.calnetor.irejuvenation.ui.dialog.proceduretype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Node implements Serializable {
    Object       mItem;
    /**
     * Because parent is a plain field, serializing any node also writes its ancestors and every
     * subtree they reach.
     */
    List<Node>   mLeafs  = new ArrayList<>();
    Node         parent  = null;
    String       mTitle;

    public Node(String title, Object item) {
        mItem    = item;
        mTitle   = title;
    }

    public Node() {
        this(null, null);
    }

    public Node(Object item) {
        this(null, item);
    }

    public Node(String title) {
        this(title, null);
    }

    public Node parent() {
        return parent;
    }

    public Object getItem() {
        return mItem;
    }


    public Node getParent() {
        return parent;
    }

    /**
     * Falls back to the item's toString(), then null; a node built with only an item shows that
     * item's text.
     */
    public String getTitle() {
        if(mTitle != null) {
            return mTitle;
        }else if(mItem != null){
            return mItem.toString();
        }
        return null;
    }

    public Node addLeaf(Node leaf) {
        // 保存父节点
        leaf.parent = this;

        mLeafs.add(leaf);

        // Returns the parent, not the leaf, so calls chain on the same parent.
        return this;
    }

    public Node getLeafByPosition(int position) {
        // Any out-of-range position, including -1, gives null instead of throwing.
        if (position < 0 || position >= mLeafs.size()) {
            return null;
        }
        return mLeafs.get(position);
    }

    public int getLeafCounts() {
        return mLeafs.size();
    }

    public boolean hasLeafs() {
        return getLeafCounts() > 0;
    }

}
