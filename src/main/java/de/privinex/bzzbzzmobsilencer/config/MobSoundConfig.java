/*
 * Holds the client's mob-silencing settings in static state: a global on/off flag and a set of
 * group keys whose sounds are turned off, where any key not in the set counts as on. load replaces
 * that state from a pretty-printed JSON file in the loader's config directory, writes defaults
 * when the file is missing, and moves an unreadable file aside. save writes the current state back
 * to the file. Both are synchronized, so a load and a save never interleave, while the getters and
 * setters work directly on the volatile flag and the concurrent set without locking.
 */
package de.privinex.bzzbzzmobsilencer.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.privinex.bzzbzzmobsilencer.BzzBzzMobSilencerClient;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

public final class MobSoundConfig {
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("bzzbzz-mob-silencer.json");

    /**
     * Only disabled groups are stored, so a key never seen here, including one for a newly
     * discovered mob, counts as enabled. A concurrent key set allows reads and changes without
     * locking.
     */
    private static final Set<String> DISABLED_GROUPS = ConcurrentHashMap.newKeySet();

    private static volatile boolean enabled = true;

    private MobSoundConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean newValue) {
        enabled = newValue;
    }

    /**
     * True for any key that was not explicitly disabled, so unknown keys default to on.
     */
    public static boolean isGroupEnabled(final String groupKey) {
        return !DISABLED_GROUPS.contains(groupKey);
    }

    /**
     * Null or blank keys are ignored, which keeps them out of the set and the saved file.
     * Repeating a call with the same value changes nothing, because the set holds no duplicates.
     */
    public static void setGroupEnabled(final String groupKey, final boolean groupEnabled) {
        if (groupKey == null || groupKey.isBlank()) {
            return;
        }

        if (groupEnabled) {
            DISABLED_GROUPS.remove(groupKey);
        } else {
            DISABLED_GROUPS.add(groupKey);
        }
    }

    /**
     * Returns an immutable copy, so callers can iterate without seeing later changes and cannot
     * modify the live set.
     */
    public static Set<String> getDisabledGroupsSnapshot() {
        return Set.copyOf(DISABLED_GROUPS);
    }

    /**
     * Resets to defaults first. A file that parses to null, such as an empty one, therefore leaves
     * the mod enabled with no groups disabled.
     */
    public static synchronized void load() {
        enabled = true;
        DISABLED_GROUPS.clear();

        // A missing file is created from the defaults that were just applied.
        if (!Files.exists(CONFIG_PATH)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            final ConfigData data = GSON.fromJson(reader, ConfigData.class);
            if (data == null) {
                return;
            }

            enabled = data.enabled;
            // Skips null and blank entries, such as ones added by hand in the file.
            addValidGroups(data.disabledMobGroups);
        } catch (Exception exception) {
            // Any read or parse failure keeps the defaults already applied, then renames the bad
            // file and writes a fresh default one.
            BzzBzzMobSilencerClient.LOGGER.error("Die Konfiguration konnte nicht gelesen werden: {}", CONFIG_PATH, exception);
            backupBrokenConfig();
        }
    }

    public static synchronized void save() {
        try {
            // Creates the config directory if it is absent, so the writer below does not fail on a
            // missing parent.
            Files.createDirectories(CONFIG_PATH.getParent());

            final ConfigData data = new ConfigData();
            data.enabled = enabled;
            // Copying into a TreeSet sorts the keys, so the file lists them in a stable order
            // across saves.
            data.disabledMobGroups = new TreeSet<>(DISABLED_GROUPS);

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception exception) {
            BzzBzzMobSilencerClient.LOGGER.error("Die Konfiguration konnte nicht gespeichert werden: {}", CONFIG_PATH, exception);
        }
    }

    private static void addValidGroups(final Collection<String> groupKeys) {
        if (groupKeys == null) {
            return;
        }

        for (String groupKey : groupKeys) {
            if (groupKey != null && !groupKey.isBlank()) {
                DISABLED_GROUPS.add(groupKey);
            }
        }
    }

    private static void backupBrokenConfig() {
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }

        try {
            // The backup is bzzbzz-mob-silencer.json.broken next to the original, and it replaces
            // any earlier backup.
            final Path backupPath = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".broken");
            Files.move(CONFIG_PATH, backupPath, StandardCopyOption.REPLACE_EXISTING);
            // Writes the current (default) state in place of the file that was moved away.
            save();
        } catch (Exception exception) {
            BzzBzzMobSilencerClient.LOGGER.error("Die defekte Konfiguration konnte nicht gesichert werden.", exception);
        }
    }

    /**
     * JSON shape that Gson reads and writes. The field initializers are the values kept when the
     * file leaves a field out.
     */
    private static final class ConfigData {
        private boolean enabled = true;
        private Set<String> disabledMobGroups = new TreeSet<>();
    }
}
