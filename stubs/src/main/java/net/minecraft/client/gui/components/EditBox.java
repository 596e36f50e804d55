// Stand-in for Minecraft's text field: holds the typed text, cut to its maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(final Font font, final int x, final int y, final int width, final int height, final Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * No responder runs here, unlike Minecraft's setValue, which notifies its responder of the
     * change.
     */
    public void setValue(final String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "[" + this.value + "] " + super.toString();
    }
}
