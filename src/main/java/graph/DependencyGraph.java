/*
 * Orders nodes so that each comes after everything it depends on, using a depth-first search with
 * cycle detection.
 */
package graph;

import java.util.ArrayList;
import java.util.HashSet;

import collection.IndexedMap;
import pool.ObjectPool;

public final class DependencyGraph<T> {

    public final ObjectPool indexMap = new ObjectPool<>(10);

    /**
     * Maps each node to the list of nodes it depends on; the value is null
     * when the node has no dependencies.
     */
    public final IndexedMap<T, ArrayList<T>> dependencies = new IndexedMap<>();

    public final ArrayList<T> sorted = new ArrayList<>();

    public final HashSet<T> visiting = new HashSet<>();

    public void addNode(T id) {
        // Adding a node twice keeps its existing dependency list.
        boolean containsNode = dependencies.indexOfKey(id) >= 0;
        if (!containsNode) {
            dependencies.put(id, null);
        }
    }

    /**
     * If A depends on B and B depends on C, visit(A) appends C, B, A in that order. A node that is
     * already sorted returns at once.
     */
    public final void visit(T id, ArrayList<T> sorted, HashSet<T> visiting) {

        if (sorted.contains(id)) {
            return;
        }

        // A node still on the current path means a cycle, for example A to B to A.
        if (visiting.contains(id)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visiting.add(id);

        ArrayList<T> dependencies = this.dependencies.getOrDefault(id, null);
        if (dependencies != null) {

            int count = dependencies.size();
            for (int i = 0; i < count; i++) {
                visit(dependencies.get(i), sorted, visiting);
            }
        }

        visiting.remove(id);

        sorted.add(id);
    }
}
