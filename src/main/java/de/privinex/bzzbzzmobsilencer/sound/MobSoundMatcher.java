/*
 * Turns a sound id into a "namespace:mob" group key and uses MobSoundConfig to decide whether that
 * sound is silenced: only when the mod is enabled and the group is switched off.
 */
package de.privinex.bzzbzzmobsilencer.sound;

import de.privinex.bzzbzzmobsilencer.config.MobSoundConfig;

public final class MobSoundMatcher {
    private static final String ENTITY_PREFIX = "entity.";

    private MobSoundMatcher() {
    }

    /**
     * Null, blank or non-entity ids are never muted.
     */
    public static boolean shouldMute(String soundId) {
        if (!MobSoundConfig.isEnabled()) {
            return false;
        }

        if (soundId == null || soundId.isBlank()) {
            return false;
        }

        String groupKey = getGroupKey(soundId);

        if (groupKey == null) {
            return false;
        }

        return !MobSoundConfig.isGroupEnabled(groupKey);
    }

    public static String getGroupKey(String soundId) {
        if (soundId == null || soundId.isBlank()) {
            return null;
        }

        int namespaceSeparator = soundId.indexOf(':');

        String namespace;
        String path;

        // An id without a namespace defaults to minecraft, so "entity.bee.loop" gives
        // "minecraft:bee".
        if (namespaceSeparator >= 0) {
            // Rejects a leading colon, as in ":entity.bee.x", and a trailing one, as in "mod:".
            if (namespaceSeparator == 0 || namespaceSeparator >= soundId.length() - 1) {
                return null;
            }

            namespace = soundId.substring(0, namespaceSeparator);
            path = soundId.substring(namespaceSeparator + 1);
        } else {
            namespace = "minecraft";
            path = soundId;
        }

        if (!path.startsWith(ENTITY_PREFIX)) {
            return null;
        }

        // The segment right after "entity." names the mob, e.g. "entity.bee.loop" -> "bee"
        String remainingPath = path.substring(ENTITY_PREFIX.length());
        int soundTypeSeparator = remainingPath.indexOf('.');

        // "entity.bee" has no further dot and "entity..x" has an empty segment; both are rejected.
        if (soundTypeSeparator <= 0) {
            return null;
        }

        String mobOrEntityId = remainingPath.substring(0, soundTypeSeparator);

        // Catches whitespace-only segments, as in "entity. .x".
        if (mobOrEntityId.isBlank()) {
            return null;
        }

        return namespace + ":" + mobOrEntityId;
    }
}
