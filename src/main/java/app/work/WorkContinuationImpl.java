/*
 * Represents one link in a chain of work items, holding the items' id strings and references to
 * parent links. The constructor shown builds a root link with no name, policy 2 and no parents,
 * copying each item's id into both id lists. The static helpers walk the parents to detect whether
 * an id reappears among ancestor links' ids. They use a shared set that grows on the way down and
 * shrinks on the way back.
 */
package app.work;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.jobs.LogTags;
import app.jobs.WorkChain;
import app.jobs.WorkItem;
import app.jobs.WorkOperation;

/**
 * Concrete implementation class for {@link WorkChain}.
 */

public class WorkContinuationImpl extends WorkChain {

    public static final String TAG = LogTags.tagWithPrefix("WorkContinuationImpl");
    public final WorkRuntime workManager;
    public final String name;
    public final int policy;
    public final List<? extends WorkItem> workRequests;
    public final List<String> ids;
    public final List<String> allIds;
    public final List<WorkContinuationImpl> parents;
    public boolean enqueued;
    public WorkOperation operation;

    public WorkContinuationImpl(
            WorkRuntime workManager,
            List<? extends WorkItem> work) {
        this.workManager = workManager;
        this.name = null;
        this.policy = 2;
        this.workRequests = work;
        this.parents = null;
        // Pre-sized to the item count; allIds starts with the same ids in the same order.
        this.ids = new ArrayList<>(work.size());
        this.allIds = new ArrayList<>();

        for (int i = 0; i < work.size(); i++) {
            String id = work.get(i).idString();
            this.ids.add(id);
            this.allIds.add(id);
        }
    }

    /**
     * Returns true if any collected prerequisite id also appears among the
     * parents' ids, checking the parents recursively.
     */
    public static boolean hasCycle(
            WorkContinuationImpl continuation,
            Set<String> prerequisiteIds) {

        // The caller's set is mutated: this link's ids are added before checking and removed only
        // when no cycle is found, so after a true result the set still holds the ids along the
        // path.
        prerequisiteIds.addAll(continuation.ids);
        // Only direct parents' ids are compared at this level; deeper ancestors are compared when
        // the recursion reaches them. For example, a link with id A whose parent also has id A
        // returns true at once.
        Set<String> ids = prerequisiteIds(continuation);

        for (String id : prerequisiteIds) {
            if (ids.contains(id)) {
                return true;
            }
        }

        List<WorkContinuationImpl> parents = continuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent: parents) {
                if (hasCycle(parent, prerequisiteIds)) {
                    return true;
                }
            }
        }

        // No cycle found here; drop this continuation's ids again.
        prerequisiteIds.removeAll(continuation.ids);
        return false;
    }

    public static Set<String> prerequisiteIds(
            WorkContinuationImpl continuation) {

        // The set is empty when there are no parents, so a root link alone never reports a cycle.
        Set<String> result = new HashSet<>();
        List<WorkContinuationImpl> parents = continuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent: parents) {
                result.addAll(parent.ids);
            }
        }
        return result;
    }
}
