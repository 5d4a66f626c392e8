// Stand-in for Architectury's Env: which side the game runs as (client = single player, server = dedicated).
package dev.architectury.utils;

public enum Env {
    CLIENT,
    SERVER
}
