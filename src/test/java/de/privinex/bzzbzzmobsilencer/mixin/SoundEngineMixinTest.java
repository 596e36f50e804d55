/*
 * Checks the mixin through the host's play, which runs its HEAD handlers before the stub engine,
 * whose own play always gives STARTED. So a NOT_STARTED result can only come from the mixin
 * cancelling.
 */
package de.privinex.bzzbzzmobsilencer.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.privinex.bzzbzzmobsilencer.config.MobSoundConfig;
import de.privinex.bzzbzzmobsilencer.example.ExampleClient;

import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundEngine.PlayResult;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;

class SoundEngineMixinTest {
    private static PlayResult play(final String id) throws Exception {
        return ExampleClient.play(new SoundEngine(), () -> Identifier.parse(id));
    }

    @Test
    void switchedOffMobIsNotStartedWhileEnabled() throws Exception {
        // The config is static and set directly; the bee loop is stopped only while the global
        // switch is on, and the cat and block sounds always start.
        MobSoundConfig.setGroupEnabled("minecraft:bee", false);
        MobSoundConfig.setEnabled(true);

        assertEquals(PlayResult.NOT_STARTED, play("minecraft:entity.bee.loop"));
        assertEquals(PlayResult.STARTED, play("minecraft:entity.cat.ambient"));
        assertEquals(PlayResult.STARTED, play("minecraft:block.stone.break"));

        MobSoundConfig.setEnabled(false);
        assertEquals(PlayResult.STARTED, play("minecraft:entity.bee.loop"));
    }
}
