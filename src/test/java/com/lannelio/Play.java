package com.lannelio;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Boots the stand-in host in this process, drives it with input lines as a player would, and returns what it printed. */
final class Play {
    private Play() {}

    /** Single player (Fabric) in {@code dir}. */
    static String run(Path dir, String... lines) {
        return with(dir, new String[0], lines);
    }

    /** With launcher options such as --server or --neoforge. */
    static String with(Path dir, String[] options, String... lines) {
        List<String> args = new ArrayList<>(List.of("--dir", dir.toString()));
        args.addAll(List.of(options));
        return String.join("\n", host.Main.run(args.toArray(String[]::new), List.of(lines)));
    }

    /** How many times {@code part} stands in the printed lines. */
    static int count(String out, String part) {
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    static JsonObject json(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
