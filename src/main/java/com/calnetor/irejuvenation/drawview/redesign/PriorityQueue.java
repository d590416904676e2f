/*
 * A queue that files elements into buckets keyed by an integer priority, taken from a
 * PriorityIdentifier or, without one, from the element's own Prioritized.priority(). A TreeSet
 * keeps the keys sorted and a map holds one insertion-ordered LinkedList per key, so iteration
 * walks keys in order and each bucket front to back, and the descending iterator reverses both.
 * Keys stay in the set after their bucket empties, and every reader skips empty or missing
 * buckets. The element count is cached and reset whenever an element is added, polled or removed
 * through the queue or its iterator.
 */
package com.calnetor.irejuvenation.drawview.redesign;

import java.util.AbstractQueue;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PriorityQueue<T> extends AbstractQueue<T> {

    public interface Prioritized {
        int priority();
    }

    public interface PriorityIdentifier<T> {
        int priority(T t);
    }

    /**
     * Walks the buckets lazily: mIndexesIterator yields priority keys and mElementsIterator yields
     * the elements of the current non-empty bucket, replaced when that bucket is used up.
     */
    static class PriorityQIterator<T> implements Iterator<T> {
        private final Iterator<T> emptyIterator = new Iterator<T>(){

            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public T next() {
                return null;
            }

            @Override
            public void remove() {
                throw new IllegalStateException("Can't remove element for empty iterator");
            }
        };

        PriorityQIterator(PriorityQueue<T> source, boolean asc){
            this.data = source;
            // Traversal runs ascending only when the queue is ascending and the caller asks for
            // it; any other pairing walks keys from highest to lowest and each bucket from its
            // last element.
            this.mAscendingTraversal = source.mAscendingPriority && asc;
            mIndexesIterator = this.mAscendingTraversal
                    ? source.mIndexesTable.iterator()
                    : source.mIndexesTable.descendingIterator();
            // With no non-empty bucket at all, the empty iterator makes hasNext() false from the
            // start.
            if(!tryUpdateDataElementsIterator()){
                mElementsIterator = emptyIterator;
            }
        }

        PriorityQIterator(PriorityQueue<T> source){
            this(source, true);
        }

        Iterator<Integer> mIndexesIterator;
        Iterator<T> mElementsIterator;
        boolean mAscendingTraversal;
        boolean mEndReached = false;
        PriorityQueue<T> data;

        @Override
        public void remove() {
            // Removes through the bucket list's own iterator, then drops the cached size so size()
            // counts again.
            mElementsIterator.remove();
            data.markAsUpdated();
        }

        private Iterator<T> getListIterator(LinkedList<T> list){
            return mAscendingTraversal ? list.iterator() : list.descendingIterator();
        }

        /**
         * Skips keys whose bucket is missing or empty; returns false once the keys run out,
         * leaving the current element iterator in place.
         */
        private boolean tryUpdateDataElementsIterator(){
            while(this.mIndexesIterator.hasNext()){
                Integer index = mIndexesIterator.next();

                LinkedList<T> list = (LinkedList<T>) data.itemsWithPriority(index);
                if(list != null && list.size() > 0){
                    mElementsIterator = getListIterator(list);
                    return true;
                }
            }
            return false;
        }


        /**
         * Example: buckets {0:[a, b], 1010:[c]} walked ascending give a, b, then at b's end this
         * moves to key 1010 and reports c.
         */
        @Override
        public boolean hasNext() {
            if (!mElementsIterator.hasNext()) {

                if(tryUpdateDataElementsIterator()){
                    return mElementsIterator.hasNext();
                }
                return false;
            }
            return true;
        }

        private Iterator<T> elementsIterator(){
            if(mEndReached) return emptyIterator;
            if(mIndexesIterator == null){
                mIndexesIterator = (data.mAscendingPriority && mAscendingTraversal)
                        ? data.mIndexesTable.iterator()
                        : data.mIndexesTable.descendingIterator();
            }

            if(!mElementsIterator.hasNext()){
                mElementsIterator = emptyIterator;
                mEndReached = true;
                while(true){
                    int index;
                    if(mIndexesIterator.hasNext()){
                        index = mIndexesIterator.next();
                    } else {
                        break;
                    }
                    LinkedList<T> list =  (LinkedList<T>) data.indexedDataList(index, false);
                    if(list != null && list.size() > 0){
                        mElementsIterator = mAscendingTraversal ? list.iterator() : list.descendingIterator();
                        mEndReached = false;
                        break;
                    }
                }
            }
            return mElementsIterator;
        }

        @Override
        public T next() {
            if (!mElementsIterator.hasNext()) {
                tryUpdateDataElementsIterator();
            }

            return mElementsIterator.next();
        }
    }

    /**
     * Every priority key ever offered; entries are never taken out when a bucket empties.
     */
    private TreeSet<Integer> mIndexesTable = new TreeSet<>();
    private Map<Integer, List<T>> mDataElements = new HashMap<>();
    /**
     * -1 means size() must recount.
     */
    private int mCachedSize = -1;
    private boolean mAscendingPriority = true;

    private PriorityQueue.PriorityIdentifier<T> priority;

    public PriorityQueue(PriorityIdentifier<T> priority, boolean ascendingPriority){
        this.priority = priority;
        this.mAscendingPriority = ascendingPriority;
    }

    public PriorityQueue(){
        this(null, true);
    }

    public PriorityQueue(PriorityIdentifier<T> priorityIdentifier){
        this(priorityIdentifier, true);
    }
    @Override
    public Iterator<T> iterator() {
        return new PriorityQIterator<T>(this);
    }

    public Iterator<T> descendingIterator() {
        return new PriorityQIterator<T>(this, false);
    }
    
    /**
     * Returns the bucket list held in the map itself, or null for a key never offered.
     */
    public List<T> itemsWithPriority(int priority){
        List<T> list = indexedDataList(priority, false);
        if(list != null) return list;
        return null;
    }

    private List<T> indexedDataList(int index, boolean addIndexIfNotExists){
        List<T> list = mDataElements.get(index);
        if(list == null && addIndexIfNotExists){
            list = new LinkedList<T>();
            mDataElements.put(index, list);
        }
        return list;
    }

    @Override
    public int size() {
        // Sums bucket sizes over all keys and keeps the total until markAsUpdated() clears it.
        if(mCachedSize != -1) return mCachedSize;
        
        int size = 0;
        for (Integer index : mIndexesTable){
            List<T> list = mDataElements.get(index);
            if(list == null) continue;
            size += list.size();
        }
        mCachedSize = size;
        return size;
    }

    /**
     * remove(Object) comes from AbstractCollection, which finds the element through this queue's
     * iterator and removes it there; add() then files it under the priority it reports now.
     */
    public void updateElementPriority(T element){
        remove(element);
        add(element);
    }

    /**
     * When the old priority is known, removes from that bucket directly and searches the whole
     * queue only if the element was not there. The element must already report its new priority,
     * since add() files it by indexOf().
     */
    public void updateElementPriority(int oldPriority, T element){
        List<T> list = indexedDataList(oldPriority, false);
        boolean needRemove = true;
        if(list != null){
            needRemove = !list.remove(element);
        }

        if(needRemove){
            remove(element);
        }
        add(element);
    }

    @Override
    public boolean offer(T t) {
        Integer index = indexOf(t);
        if(!mIndexesTable.contains(index)){
            mIndexesTable.add(index);
        }
        List<T> list = indexedDataList(index, true);
        if(!list.contains(t)){
            list.add(t);
            markAsUpdated();
            return true;
        }
        return false;
    }

    @Override
    public T poll() {
        // Takes the first element of the lowest non-empty key, walking keys in ascending order
        // whatever mAscendingPriority says.
        if(mIndexesTable.size() > 0) {
            Iterator<Integer> iterator = mIndexesTable.iterator();
            while (iterator.hasNext()) {
                Integer index = iterator.next();
                List<T> list = indexedDataList(index, false);
                if (list != null && list.size() > 0) {
                    T result = list.get(0);
                    list.remove(result);
                    markAsUpdated();
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public T peek() {

        // Same search as poll(), without removing.
        if(mIndexesTable.size() > 0) {
            Iterator<Integer> iterator = mIndexesTable.iterator();
            while (iterator.hasNext()) {
                Integer index = iterator.next();
                List<T> list = indexedDataList(index, false);
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
            }
        }
        return null;
    }

    private int indexOf(T t){
        if(priority != null) return priority.priority(t);
        // Without an identifier, elements must implement Prioritized or this cast throws
        // ClassCastException.
        return ((PriorityQueue.Prioritized) t).priority();
    }

    private void markAsUpdated(){
        mCachedSize = -1;
    }
}
