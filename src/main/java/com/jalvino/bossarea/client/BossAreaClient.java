package com.jalvino.bossarea.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Loaded only in the client environment, and this entry point adds no behaviour.
 */
@Environment(EnvType.CLIENT)
public class BossAreaClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Aucune initialisation côté client : tout est géré côté serveur.
    }
}
