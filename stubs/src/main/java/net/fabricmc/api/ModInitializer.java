// Stand-in for Fabric's ModInitializer: the "main" entrypoint the host's launcher calls on both sides.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
