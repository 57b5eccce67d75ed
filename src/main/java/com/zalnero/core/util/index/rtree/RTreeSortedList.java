package com.zalnero.core.util.index.rtree;

import gnu.trove.TFloatArrayList;
import gnu.trove.TIntArrayList;
import gnu.trove.TIntProcedure;

/**
 * A sorted list of id's according to priority.
 */
public class RTreeSortedList 
{
    private static final int INITIAL_CAPACITY = 10;

    /** The preferred maximum number of ids kept */
    private int maxSize = 1;
    private TIntArrayList ids = null;
    private TFloatArrayList priorities = null;

    /**
     * Initialize the size and preallocate arrays.
     *
     * @param preferredMaximumSize the maximum size
     */
    public void init(int preferredMaximumSize) 
    {
        // Empties both lists, passing the new maximum as their capacity.
        maxSize = preferredMaximumSize;
        ids.clear(preferredMaximumSize);
        priorities.clear(preferredMaximumSize);
    }

    /**
     * Clear out the list.
     */
    public void reset() 
    {
        ids.reset();
        priorities.reset();
    }

    public RTreeSortedList() 
    {
        ids = new TIntArrayList(INITIAL_CAPACITY);
        priorities = new TFloatArrayList(INITIAL_CAPACITY);
    }

    /**
     * Add the id into the list, keeping it sorted from highest to lowest priority.
     *
     * @param id       the id
     * @param priority the priority of the id
     */
    public void add(int id, float priority) 
    {
        // Negative infinity lets an empty list accept any priority.
        float lowPriority = Float.NEGATIVE_INFINITY;
        
        // the last entry holds the lowest priority; an empty list accepts anything
        if (priorities.size() > 0) 
            lowPriority = priorities.get(priorities.size() - 1);

        // Ties with the lowest priority are always appended, even past maxSize. A lower priority
        // is appended only while there is room, and is otherwise dropped.
        if (priority == lowPriority ||
            (priority < lowPriority && ids.size() < maxSize)) { // just tack at the end
            ids.add(id);
            priorities.add(priority);
        } else if (priority > lowPriority) { // could be a candidate

            // The collection is already at its maximum size
            // if the lowest priority has multiple duplicate values,
            // we're gonna get rid of 'em all
            if (ids.size() >= maxSize) { // truncate at the end
                int index = ids.size() - 1;
                while (index - 1 >= 0 && priorities.get(index - 1) == lowPriority) 
                    index--;
                // The lowest-priority ties are cut only if what remains still holds maxSize - 1
                // entries. Example: maxSize 3, priorities [5,4,3], add 6: the 3 is removed, giving
                // [6,5,4]. With [5,4,4,4] nothing is cut and the list grows.
                if (index >= maxSize - 1) {
                    ids.remove(index, ids.size() - index);
                    priorities.remove(index, priorities.size() - index);
                }
            }
            
            // start from the end of the array, looking for the insertion point for the new value
            // after all entries of equal or higher priority
            int low = ids.size();
            // Inserting after equal priorities keeps equal entries in arrival order.
            while (low - 1 >= 0 && priority > priorities.get(low - 1)) 
                low--;
            ids.insert(low, id);
            priorities.insert(low, priority);
        }
    }

    /**
     * Return the lowest priority.
     *
     * @return the lowest priority.
     */
    public float getLowestPriority() 
    {
        float p = Float.NEGATIVE_INFINITY;
        // Until the list is full this reports negative infinity, meaning any priority is still
        // accepted.
        if (priorities.size() >= maxSize) 
            p = priorities.get(priorities.size() - 1);
        return p;
    }

    public void forEachId(TIntProcedure procedure) 
    {
        // Iteration stops as soon as the procedure returns false.
        for (int i = 0; i < ids.size() && procedure.execute(ids.get(i)); i++) 
        {
           // nothing to do
        }
    }

    public int[] toNativeArray() 
    {
        return ids.toNativeArray();
    }
}
