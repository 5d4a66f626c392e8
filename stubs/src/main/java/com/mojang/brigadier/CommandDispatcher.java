// Stand-in for Brigadier's CommandDispatcher: parses and runs the commands registered on it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Words are separated by single spaces. At each node the visible children (requires passes) are
 * tried, literals first, then arguments in registration order; the first that reads the word wins.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    /** Adds the literal's tree to the root, merging into an existing literal of the same name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns whatever node the root holds under the literal's name after adding, where
        // Brigadier returns the node just built.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /** Parses and runs input for source, returning the command's result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.exception != null) throw parse.exception;
        String input = parse.reader.getString();
        Command<S> command = parse.nodes.isEmpty() ? null : parse.nodes.get(parse.nodes.size() - 1).getCommand();
        if (command == null) {
            throw new CommandSyntaxException(parse.nodes.isEmpty() ? "Unknown command" : "Unknown or incomplete command",
                    input, input.length());
        }
        return command.run(parse.context);
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        List<CommandNode<S>> nodes = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException failure = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                Map<String, Object> read = new LinkedHashMap<>();
                try {
                    child.parse(reader, read);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw new CommandSyntaxException(
                                "Expected whitespace to end one argument, but found trailing data", reader);
                    }
                    arguments.putAll(read);
                    // The first child that reads a whole word is taken and later siblings are
                    // never tried, unlike Brigadier, which follows every matching child further
                    // and keeps the parse that reads the most input without errors.
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (failure == null && !(child instanceof LiteralCommandNode)) failure = e;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                error = failure != null ? failure : new CommandSyntaxException(
                        node == root ? "Unknown command" : "Incorrect argument for command", input, start);
                break;
            }
            nodes.add(next);
            starts.add(start);
            node = next;
            if (reader.canRead()) reader.skip();
        }
        CommandContext<S> context = new CommandContext<>(source, input, arguments);
        return new ParseResults<>(context, reader, root, nodes, starts, error);
    }

    /**
     * Suggestions for the word being typed at the end of the parsed input: literal names that
     * start with it, plus what argument nodes (or their suggests providers) offer.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader.getString();
        int count = parse.nodes.size();
        CommandNode<S> parent;
        int start;
        if (parse.exception == null && count > 0 && !input.endsWith(" ")) {
            parent = count > 1 ? parse.nodes.get(count - 2) : parse.root;
            start = parse.starts.get(count - 1);
        } else {
            parent = count > 0 ? parse.nodes.get(count - 1) : parse.root;
            start = parse.reader.getCursor();
        }
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.context.getSource())) continue;
            futures.add(child.listSuggestions(parse.context, new SuggestionsBuilder(input, start)));
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(done -> {
            Set<String> texts = new LinkedHashSet<>();
            for (CompletableFuture<Suggestions> future : futures) texts.addAll(future.join().getList());
            return new Suggestions(start, new ArrayList<>(texts));
        });
    }
}
