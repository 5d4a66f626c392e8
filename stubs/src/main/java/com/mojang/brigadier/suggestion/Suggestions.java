// Stand-in for Brigadier's Suggestions: the texts offered to replace the input from a start position on.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final int start;
    private final List<String> list;

    public Suggestions(int start, List<String> list) {
        this.start = start;
        this.list = List.copyOf(list);
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(0, List.of()));
    }

    /** Where in the input the suggested texts would go. */
    public int getStart() { return start; }

    /** The suggested texts, in the order they were added. */
    public List<String> getList() { return list; }

    public boolean isEmpty() { return list.isEmpty(); }

    @Override
    public String toString() { return "Suggestions" + list + "@" + start; }
}
