/*
 * Scans every registered sound event and keeps those that MobSoundMatcher maps to a
 * "namespace:mob" key. It bundles them into immutable groups, each with its sound ids sorted, and
 * orders the groups by namespace and then mob id. groupByNamespace then splits such a list into
 * per-namespace buckets, with "minecraft" first. Nothing is cached, so each discoverGroups call
 * rereads the registry.
 */
package de.privinex.bzzbzzmobsilencer.sound;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobSoundCatalog {
    private MobSoundCatalog() {
    }

    public static List<MobSoundGroup> discoverGroups() {
        // A TreeMap makes one list per key as the ids arrive; the final order is set by the sort
        // at the end.
        Map<String, List<String>> soundIdsByGroup = new TreeMap<>();

        for (Identifier registeredSoundId : BuiltInRegistries.SOUND_EVENT.keySet()) {
            String soundId = registeredSoundId.toString();
            String groupKey = MobSoundMatcher.getGroupKey(soundId);

            // Ids that are not entity sounds, such as "minecraft:block.stone.break", have no key
            // and are dropped.
            if (groupKey == null) {
                continue;
            }

            soundIdsByGroup.computeIfAbsent(groupKey, ignored -> new ArrayList<>()).add(soundId);
        }

        List<MobSoundGroup> groups = new ArrayList<>();

        for (Map.Entry<String, List<String>> entry : soundIdsByGroup.entrySet()) {
            String groupKey = entry.getKey();
            int namespaceSeparator = groupKey.indexOf(':');

            // Skips keys with an empty namespace or an empty id, so "minecraft:bee" always splits
            // into "minecraft" and "bee".
            if (namespaceSeparator <= 0 || namespaceSeparator >= groupKey.length() - 1) {
                continue;
            }

            String namespace = groupKey.substring(0, namespaceSeparator);
            String mobOrEntityId = groupKey.substring(namespaceSeparator + 1);
            List<String> soundIds = entry.getValue();

            soundIds.sort(String::compareTo);

            groups.add(new MobSoundGroup(groupKey, namespace, mobOrEntityId, List.copyOf(soundIds)));
        }

        // Key order alone is not enough: "a-b:x" sorts before "a:y" because '-' is lower than ':',
        // but namespace "a" must come before "a-b".
        groups.sort(Comparator.comparing(MobSoundGroup::namespace)
                .thenComparing(MobSoundGroup::mobOrEntityId));

        return List.copyOf(groups);
    }

    /**
     * Buckets keep the order of the input list. The lookup below never misses because each key
     * comes from the same list, and an empty input gives an empty map.
     */
    public static Map<String, List<MobSoundGroup>> groupByNamespace(List<MobSoundGroup> groups) {
        Map<String, List<MobSoundGroup>> result = new LinkedHashMap<>();

        // The "minecraft" namespace comes first, all others follow alphabetically
        groups.stream()
                .map(MobSoundGroup::namespace)
                .distinct()
                .sorted((left, right) -> {
                    // Puts "minecraft" ahead of every other namespace and ranks the rest by
                    // natural string order.
                    if (left.equals("minecraft")) {
                        return right.equals("minecraft") ? 0 : -1;
                    }

                    if (right.equals("minecraft")) {
                        return 1;
                    }

                    return left.compareTo(right);
                })
                .forEach(namespace -> result.put(namespace, new ArrayList<>()));

        for (MobSoundGroup group : groups) {
            result.get(group.namespace()).add(group);
        }

        return result;
    }

    public record MobSoundGroup(
            String groupKey,
            String namespace,
            String mobOrEntityId,
            List<String> soundIds
    ) {
        /**
         * For namespace "minecraft" and id "bee" this gives "entity.minecraft.bee".
         */
        public String translationKey() {
            return "entity." + namespace + "." + mobOrEntityId;
        }
    }
}
