/*
 * Collects bubbles connected to a start bubble by a recursive depth-first search over BubbleArray
 * neighbours. It keeps only those sharing the start's group id, or every reachable one after
 * IgnoreGroupId. Visits are marked with each bubble's processed flag, which getFill does not
 * clear, so resetProcessedFlag must run between searches.
 */
package com.dorvilix.game;

import java.util.ArrayList;
import java.util.List;

public class FloodFill {
    BubbleItem startItem;
    private ArrayList<BubbleItem> fill;
    boolean ignoreGroupId;
    BubbleArray bubbleArray;
    /**
     * Counts BubbleFinal items found in group fills. Only the constructor zeroes it, so it adds up
     * across calls, and the start item is never counted.
     */
    int bubbleExitCount;

    public FloodFill(BubbleArray bubbleArray_) {
        fill = new ArrayList<BubbleItem>();
        bubbleArray = bubbleArray_;
        ignoreGroupId = false;
        bubbleExitCount = 0;
    }
    public void resetProcessedFlag() {
        for(BubbleItem item: bubbleArray) {
            item.resetProcessedFlag();
        }
    }
    private void fill(BubbleItem fillItem) {
        List<BubbleItem> neighbouringItems = bubbleArray.getNeighbouringItems(fillItem);
        if (neighbouringItems!=null) {
            for (BubbleItem item: neighbouringItems) {
                if (item.isProcessed()) {continue;}
                item.setProcessedFlag();
                if (ignoreGroupId) {
                    fill.add(item);
                    this.fill(item);
                }
                else {
                    if (item.getGroupId() == this.startItem.getGroupId()) {
                        fill.add(item);
                        if (item.getClass().equals(BubbleFinal.class)) {
                            bubbleExitCount++;
                        }
                        this.fill(item);
                    }
                }
            }
        }
    }
    public void IgnoreGroupId() {ignoreGroupId=true;}

    public int getBubbleExitCount() { return bubbleExitCount; }

    /**
     * Returns the internal list, which the next call clears and refills.
     */
    public List<BubbleItem> getFill(BubbleItem start) {
        fill.clear();
        startItem = start;
        start.setProcessedFlag();
        fill.add(start);
        this.fill(start);
        return fill;
    }
}
