/*
 * Checks that ClientState keeps its introSeen flag in a JSON file and that neither load nor save
 * lets a file problem escape. Load must give the initial state for a missing or unreadable file
 * and must not write anything. Save must create missing parent directories and swallow any write
 * failure.
 */
package com.lannelio.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientStateTest {

    @TempDir
    Path dir;

    @Test
    void missingFileGivesTheInitialStateWithoutWriting() {
        Path file = dir.resolve("state.json");
        // A fresh ClientState has introSeen false, so false here means the initial state came
        // back, and the exists check proves load did not create the file.
        assertFalse(ClientState.load(file).introSeen);
        assertFalse(Files.exists(file));
    }

    @Test
    void saveCreatesDirectoriesAndLoadReadsItBack() {
        Path file = dir.resolve("a/b/state.json");
        ClientState s = new ClientState();
        s.introSeen = true;
        s.save(file);
        assertTrue(ClientState.load(file).introSeen);
    }

    @Test
    void unreadableFilesGiveTheInitialStateAndAreLeftAsTheyAre() throws IOException {
        Path file = dir.resolve("state.json");
        // The five texts are a truncated object, an empty file, a blank file, a top-level array
        // and a field of the wrong type. Each must give false and keep its exact contents.
        for (String text : new String[] {"{\"introSeen\": true,", "", "   ", "[true]", "{\"introSeen\": [1]}"}) {
            Files.writeString(file, text);
            assertFalse(ClientState.load(file).introSeen, text);
            assertEquals(text, Files.readString(file));
        }
        // Only state.json may be in the temp directory, so load must leave no backup or temporary
        // file behind.
        assertEquals(1, Files.list(dir).count(), "nothing else is written");
    }

    @Test
    void saveFailuresAreSwallowed() throws IOException {
        Path blocker = Files.writeString(dir.resolve("blocker"), "x");
        ClientState s = new ClientState();
        s.introSeen = true;
        // A regular file as the parent makes directory creation fail, and a directory as the
        // target makes the write fail. Both must return quietly, and the blocker file must stay
        // unchanged.
        assertDoesNotThrow(() -> s.save(blocker.resolve("state.json")));
        assertDoesNotThrow(() -> s.save(dir)); // the target is a directory
        assertEquals("x", Files.readString(blocker));
    }
}
