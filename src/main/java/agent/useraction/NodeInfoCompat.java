/*
 * Wraps an arbitrary object and hands it back through unwrap. The no-argument form wraps a
 * NodeProviderBridge tied to this very instance, and the node callbacks return null or false
 * unless a subclass replaces them.
 */
package agent.useraction;

import accessibility.NodeInfoHolder;
import accessibility.NodeProviderBridge;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import db.Wrapper;

public class NodeInfoCompat implements Wrapper {

    public final Object info;

    public NodeInfoCompat(Object info) {
        this.info = info;
    }

    public NodeInfoCompat() {
        this.info = new NodeProviderBridge(this);
    }

    public static NodeInfoCompat obtainCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean flatList) {
        // The boolean goes third to match the platform obtain signature, ahead of selectionMode.
        return new NodeInfoCompat(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, flatList, selectionMode));
    }

    public NodeInfoHolder createNodeInfo(int virtualViewId) {
        return null;
    }

    public NodeInfoHolder findFocusNodeInfo(int focus) {
        return null;
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public Object unwrap() {
        return this.info;
    }
}
