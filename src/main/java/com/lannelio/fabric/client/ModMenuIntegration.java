/*
 * Hands Mod Menu a factory so that its config button opens LannelioConfigScreen.
 */
package com.lannelio.fabric.client;

import com.lannelio.client.config.LannelioConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Exposes the config screen to Mod Menu. */
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference is used as the factory, so a new screen is built every time
        // the button is pressed.
        return LannelioConfigScreen::new;
    }
}
