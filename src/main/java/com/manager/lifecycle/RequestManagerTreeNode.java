package com.manager.lifecycle;

/**
 * Marks a node of the tree of request managers that hang under an activity.
 */
public interface RequestManagerTreeNode {
}
