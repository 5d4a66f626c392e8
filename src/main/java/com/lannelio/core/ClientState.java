package com.lannelio.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stato client persistito tra i riavvii.
 *
 * <p>{@link #load} non lancia MAI — file mancante, corrotto o dalla forma sbagliata → stato
 * iniziale e si riparte puliti (il peggio che può capitare è rivedere l'intro).
 */
public final class ClientState {

    private static final Logger LOGGER = LoggerFactory.getLogger("Lannelio/ClientState");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** true da quando l'intro del film è stata vista. */
    public boolean introSeen = false;

    /**
     * A missing file gives the initial state without touching disk; nothing is written back here.
     */
    public static ClientState load(Path file) {
        if (!Files.exists(file)) {
            return new ClientState();
        }
        try {
            // Gson builds through the implicit no-arg constructor, so keys absent from the file
            // keep their initial values.
            ClientState s = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), ClientState.class);
            // Gson returns null for an empty or blank file, hence the fallback.
            return s != null ? s : new ClientState();
        } catch (Exception e) { // NOSONAR: qualsiasi guasto → stato iniziale, mai un crash all'avvio
            LOGGER.warn("Stato client {} non leggibile: {}", file, e.getMessage());
            return new ClientState();
        }
    }

    /**
     * Every failure is logged and swallowed, including directory creation; the caller never learns
     * the write failed.
     */
    public void save(Path file) {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (Exception e) { // NOSONAR: salvataggio best effort, mai crash del gioco
            LOGGER.error("Impossibile salvare lo stato client {}: {}", file, e.getMessage());
        }
    }
}
