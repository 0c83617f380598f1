/*
 * Container atom with a type and a timestamp, keeping child containers and leaf atoms in separate
 * lists in insertion order. findContainer and findLeaf scan their list and return the first child
 * of the given type, or null when none matches or the list is empty.
 */
package app.ads;

import app.util.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TreeNode extends Atom {
    public final  List containers;
    public final  List leaves;
    public final long timestamp;

    public TreeNode(int type, long timestamp) {
        super(type);
        this.timestamp = timestamp;
        leaves = new ArrayList();
        containers = new ArrayList();
    }

    public final TreeNode findContainer(int type) {
        int childrenCount = containers.size();
        for (int i = 0; i < childrenCount; i++) {
            // The cast requires that only TreeNode objects go into containers.
            TreeNode atom = (TreeNode) containers.get(i);
            if (atom.type == type) {
                return atom;
            }
        }
        return null;
    }

    public final LeafAtom findLeaf(int type) {
        int leavesCount = leaves.size();
        for (int i = 0; i < leavesCount; i++) {
            // The cast requires that only LeafAtom objects go into leaves.
            LeafAtom atom = (LeafAtom) leaves.get(i);
            if (atom.type == type) {
                return atom;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Prints the type name, then the leaves, then the containers.
        return StringHelper.concatFive(Atom.typeName(type), " leaves: ",
                Arrays.toString(leaves.toArray()),
                " containers: ", Arrays.toString(containers.toArray()));
    }
}
