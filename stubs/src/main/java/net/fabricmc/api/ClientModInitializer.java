// Stand-in for Fabric's ClientModInitializer: the "client" entrypoint the host's launcher calls in single player.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
