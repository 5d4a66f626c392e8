// Stand-in for Brigadier's CommandSyntaxException: a command that could not be parsed, with a readable message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/** getMessage() is the raw message plus, when the input is known, where in it the problem is. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_AMOUNT = 10;

    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** An error at the reader's current cursor. */
    public CommandSyntaxException(String message, StringReader reader) {
        this(message, reader.getString(), reader.getCursor());
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? rawMessage : rawMessage + " at position " + cursor + ": " + context;
    }

    /** The message without position. */
    public String getRawMessage() { return rawMessage; }

    /** Up to ten characters before the error and a {@code <--[HERE]} marker, or null without input. */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int at = Math.min(cursor, input.length());
        return (at > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, at - CONTEXT_AMOUNT), at) + "<--[HERE]";
    }

    /** The whole input, or null. */
    public String getInput() { return input; }

    /** Where in the input the error is, or -1. */
    public int getCursor() { return cursor; }
}
