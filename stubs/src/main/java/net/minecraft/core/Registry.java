// Stand-in for Minecraft's registry: entries by id, in the order they were registered.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public T register(final Identifier id, final T value) {
        this.entries.put(id, value);
        return value;
    }

    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(this.entries.keySet());
    }
}
