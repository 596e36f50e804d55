// Stand-in for Minecraft's resource id "namespace:path"; no namespace means "minecraft".
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    /**
     * No character check is made here, unlike Minecraft's parse, which throws on invalid ids.
     */
    public static Identifier parse(final String id) {
        final int separator = id.indexOf(':');
        return separator < 0
                ? new Identifier("minecraft", id)
                : new Identifier(id.substring(0, separator), id.substring(separator + 1));
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
