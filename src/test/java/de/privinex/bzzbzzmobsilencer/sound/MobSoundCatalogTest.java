/*
 * Tests how the catalog builds mob groups from the sound registry and how it orders groups by
 * namespace.
 */
package de.privinex.bzzbzzmobsilencer.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.privinex.bzzbzzmobsilencer.sound.MobSoundCatalog.MobSoundGroup;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

import org.junit.jupiter.api.Test;

class MobSoundCatalogTest {
    @Test
    void discoverGroupsCollectsEachMobsSoundsInOrder() {
        // The ids are registered out of order, yet the groups come out as minecraft:bee,
        // minecraft:cat, othermod:bee, with loop before sting; the block sound forms no group.
        for (String id : List.of("othermod:entity.bee.buzz", "minecraft:entity.cat.ambient", "minecraft:block.stone.break",
                "minecraft:entity.bee.sting", "minecraft:entity.bee.loop")) {
            BuiltInRegistries.SOUND_EVENT.register(Identifier.parse(id), new SoundEvent(Identifier.parse(id)));
        }

        assertEquals(List.of(
                new MobSoundGroup("minecraft:bee", "minecraft", "bee", List.of("minecraft:entity.bee.loop", "minecraft:entity.bee.sting")),
                new MobSoundGroup("minecraft:cat", "minecraft", "cat", List.of("minecraft:entity.cat.ambient")),
                new MobSoundGroup("othermod:bee", "othermod", "bee", List.of("othermod:entity.bee.buzz"))
        ), MobSoundCatalog.discoverGroups());
    }

    @Test
    void groupByNamespacePutsMinecraftFirst() {
        final MobSoundGroup zed = new MobSoundGroup("zed:wisp", "zed", "wisp", List.of());
        final MobSoundGroup bee = new MobSoundGroup("minecraft:bee", "minecraft", "bee", List.of());
        final MobSoundGroup alpha = new MobSoundGroup("alpha:imp", "alpha", "imp", List.of());

        // Minecraft comes first and the rest follow alphabetically, so zed, minecraft, alpha
        // becomes minecraft, alpha, zed.
        assertEquals(List.of("minecraft", "alpha", "zed"), List.copyOf(MobSoundCatalog.groupByNamespace(List.of(zed, bee, alpha)).keySet()));
        // The translation key is "entity.", the namespace, a dot, then the mob name.
        assertEquals("entity.minecraft.bee", bee.translationKey());
    }
}
