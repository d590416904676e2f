/*
 * Holds one Node tree root in a ViewModel, so it outlives configuration changes; null until
 * setRootNode.
 */
package com.calnetor.irejuvenation.ui.dialog.proceduretype;

import androidx.lifecycle.ViewModel;

public class NewProcedureTypeViewModel extends ViewModel {
    Node rootNode;

    public void setRootNode(Node rootNode) {
        this.rootNode = rootNode;
    }

    public Node getRootNode() {
        return rootNode;
    }
}
