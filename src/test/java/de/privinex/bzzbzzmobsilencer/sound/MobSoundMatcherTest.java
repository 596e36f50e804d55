/*
 * Tests how a sound id maps to a mob's group key, and that the global switch overrides a muted
 * group.
 */
package de.privinex.bzzbzzmobsilencer.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.privinex.bzzbzzmobsilencer.config.MobSoundConfig;

import org.junit.jupiter.api.Test;

class MobSoundMatcherTest {
    @Test
    void groupKeyIsNamespaceAndMob() {
        assertEquals("minecraft:bee", MobSoundMatcher.getGroupKey("minecraft:entity.bee.loop"));
        // An id without a namespace is counted as minecraft's.
        assertEquals("minecraft:zombie_villager", MobSoundMatcher.getGroupKey("entity.zombie_villager.ambient"));
        assertEquals("othermod:wisp", MobSoundMatcher.getGroupKey("othermod:entity.wisp.hurt"));
        // No key for an empty namespace, an empty path, a path not starting with "entity.", or an
        // entity path with nothing after the mob name.
        assertNull(MobSoundMatcher.getGroupKey(":entity.bee.loop"));
        assertNull(MobSoundMatcher.getGroupKey("minecraft:"));
        assertNull(MobSoundMatcher.getGroupKey("minecraft:block.stone.break"));
        assertNull(MobSoundMatcher.getGroupKey("minecraft:entity.bee"));
    }

    @Test
    void nothingIsMutedWhileTheModIsDisabled() {
        // The bee group is muted but the mod is off, so the bee loop still plays.
        MobSoundConfig.setGroupEnabled("minecraft:bee", false);
        MobSoundConfig.setEnabled(false);

        assertFalse(MobSoundMatcher.shouldMute("minecraft:entity.bee.loop"));
    }
}
