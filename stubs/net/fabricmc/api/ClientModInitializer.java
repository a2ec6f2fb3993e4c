// Stand-in of Fabric for running BossArea without a Fabric host: only what the mod and the stand-in server use.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
