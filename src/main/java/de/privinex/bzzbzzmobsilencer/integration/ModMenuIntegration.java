/*
 * Gives Mod Menu a config screen factory, where the constructor reference turns Mod Menu's parent
 * screen into a MobSilencerScreen.
 */
package de.privinex.bzzbzzmobsilencer.integration;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import de.privinex.bzzbzzmobsilencer.gui.MobSilencerScreen;

public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return MobSilencerScreen::new;
    }
}
