// Stand-in for Brigadier's ParseResults: what CommandDispatcher.parse made of an input, ready to execute.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public class ParseResults<S> {
    final CommandContext<S> context;
    final StringReader reader;
    final CommandNode<S> root;
    final List<CommandNode<S>> nodes;
    final List<Integer> starts;
    final CommandSyntaxException exception;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> root, List<CommandNode<S>> nodes,
            List<Integer> starts, CommandSyntaxException exception) {
        this.context = context;
        this.reader = reader;
        this.root = root;
        this.nodes = nodes;
        this.starts = starts;
        this.exception = exception;
    }

    /** Source, input and the arguments read so far. */
    public CommandContext<S> getContext() { return context; }

    /** The input, with the cursor where parsing stopped (the end, if all of it was read). */
    public StringReader getReader() { return reader; }

    /** Why parsing stopped early, or null if every word matched a node. */
    public CommandSyntaxException getException() { return exception; }
}
