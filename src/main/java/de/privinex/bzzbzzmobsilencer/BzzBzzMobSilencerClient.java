/*
 * Client entry point: when the client initializes, it loads the mob sound settings from disk into
 * the shared static config, then logs that the mod is ready.
 */
package de.privinex.bzzbzzmobsilencer;

import de.privinex.bzzbzzmobsilencer.config.MobSoundConfig;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BzzBzzMobSilencerClient implements ClientModInitializer {
    public static final String MOD_ID = "bzzbzzmobsilencer";
    public static final Logger LOGGER = LoggerFactory.getLogger("Bzz Bzz Mob Silencer");

    @Override
    public void onInitializeClient() {
        MobSoundConfig.load();
        LOGGER.info("Bzz Bzz Mob Silencer loaded.");
    }
}
