/*
 * Tests how the client entrypoint treats the config file in the config folder: defaults on a first
 * start, a saved choice read back, a broken file moved aside, and an empty file left as it is.
 * Before each test the file and its ".broken" copy are deleted and the folder is created.
 */
package de.privinex.bzzbzzmobsilencer.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.privinex.bzzbzzmobsilencer.BzzBzzMobSilencerClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientStartTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("bzzbzz-mob-silencer.json");
    private final Path broken = this.file.resolveSibling("bzzbzz-mob-silencer.json.broken");

    @BeforeEach
    void removeFiles() throws Exception {
        Files.deleteIfExists(this.file);
        Files.deleteIfExists(this.broken);
        Files.createDirectories(this.file.getParent());
    }

    @Test
    void firstStartWritesDefaults() throws Exception {
        new BzzBzzMobSilencerClient().onInitializeClient();

        // The whole text is compared, so the two-space indent, the newlines and the empty array
        // must match exactly.
        assertEquals("{\n  \"enabled\": true,\n  \"disabledMobGroups\": []\n}", Files.readString(this.file));
    }

    @Test
    void startReadsSavedChoiceAndDropsBlankKeys() throws Exception {
        // The blank and null entries are dropped, leaving only the bee key in the loaded set.
        Files.writeString(this.file, "{\"enabled\": false, \"disabledMobGroups\": [\"minecraft:bee\", \" \", null]}");

        new BzzBzzMobSilencerClient().onInitializeClient();

        assertFalse(MobSoundConfig.isEnabled());
        assertEquals(Set.of("minecraft:bee"), MobSoundConfig.getDisabledGroupsSnapshot());
    }

    @Test
    void brokenFileIsMovedAsideAndDefaultsWritten() throws Exception {
        // Unclosed JSON: its text must reappear byte for byte in the sibling ".broken" file, while
        // a default file replaces it.
        Files.writeString(this.file, "{\"enabled\": false, \"disabledMobGroups\": [");

        new BzzBzzMobSilencerClient().onInitializeClient();

        assertTrue(MobSoundConfig.isEnabled());
        assertEquals("{\"enabled\": false, \"disabledMobGroups\": [", Files.readString(this.broken));
        assertTrue(Files.readString(this.file).contains("\"enabled\": true"));
    }

    @Test
    void emptyFileKeepsDefaultsAndStaysEmpty() throws Exception {
        Files.writeString(this.file, "{\"enabled\": false, \"disabledMobGroups\": [\"minecraft:bee\"]}");
        // Loading a saved bee choice first shows that the empty file afterwards resets the config
        // to defaults instead of keeping the earlier state.
        MobSoundConfig.load();
        Files.writeString(this.file, "");

        new BzzBzzMobSilencerClient().onInitializeClient();

        assertTrue(MobSoundConfig.isEnabled());
        assertTrue(MobSoundConfig.getDisabledGroupsSnapshot().isEmpty());
        assertEquals("", Files.readString(this.file));
    }
}
