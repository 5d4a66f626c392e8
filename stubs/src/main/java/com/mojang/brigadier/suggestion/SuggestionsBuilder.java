// Stand-in for Brigadier's SuggestionsBuilder: collects suggestions for the word that starts at a given position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    public String getInput() { return input; }

    /** Where the word being completed starts in the input. */
    public int getStart() { return start; }

    /** The part of the word typed so far. */
    public String getRemaining() { return input.substring(start); }

    public String getRemainingLowerCase() { return getRemaining().toLowerCase(Locale.ROOT); }

    /** Adds a replacement for the word being completed (duplicates are dropped). */
    public SuggestionsBuilder suggest(String text) {
        if (!result.contains(text)) result.add(text);
        return this;
    }

    public Suggestions build() { return new Suggestions(start, new ArrayList<>(result)); }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
