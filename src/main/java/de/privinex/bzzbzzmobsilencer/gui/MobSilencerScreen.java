/*
 * Paged settings screen for the mob silencer. It builds a fixed layout of a global toggle, a
 * search field and twelve group buttons in two columns of six, then fills those buttons from the
 * group list the catalog discovers. Search text is polled each tick; when it changes, the list is
 * refiltered and the view returns to the first page. Pressing a group button or the global toggle
 * flips that setting in the shared config and saves at once. The page index and applied query live
 * on the screen, so running init again keeps both, and updateWidgets must run after any change to
 * page or filter to refresh labels and navigation.
 */
package de.privinex.bzzbzzmobsilencer.gui;

import de.privinex.bzzbzzmobsilencer.config.MobSoundConfig;
import de.privinex.bzzbzzmobsilencer.sound.MobSoundCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class MobSilencerScreen extends Screen {
    /**
     * Must equal two columns times ROWS_PER_PAGE, because init uses index / ROWS_PER_PAGE as the
     * column. With 12 and 6, slots 0 to 5 fill the left column and 6 to 11 the right.
     */
    private static final int ENTRIES_PER_PAGE = 12;
    private static final int ROWS_PER_PAGE = 6;

    /**
     * Full catalog list, reloaded on every init. filteredGroups is what the buttons and paging
     * actually index.
     */
    private List<MobSoundCatalog.MobSoundGroup> groups = List.of();
    private List<MobSoundCatalog.MobSoundGroup> filteredGroups = List.of();

    private final Screen parent;
    private final Button[] groupButtons = new Button[ENTRIES_PER_PAGE];

    private EditBox searchBox;
    private Button globalButton;
    private Button previousButton;
    private Button closeButton;
    private Button nextButton;

    /**
     * Last search text applied to the filter. tick compares the box's text against it to detect
     * edits.
     */
    private String appliedSearchQuery = "";
    private int page = 0;

    public MobSilencerScreen(final Screen parent) {
        super(Component.literal("Bzz Bzz Mob Silencer"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Removing the old widgets first lets init run again without stacking duplicate widgets.
        this.clearWidgets();

        this.groups = MobSoundCatalog.discoverGroups();

        // The panel is at most 500 wide, with at least 10 px margin on each side. On a 420-wide
        // window it is 400 wide, starts at left 10, and each column button is (400 - 6) / 2 = 197
        // wide.
        final int panelWidth = Math.min(500, this.width - 20);
        final int left = (this.width - panelWidth) / 2;
        final int gap = 6;
        final int buttonWidth = (panelWidth - gap) / 2;

        // Inactive buttons serve as labels here, and the empty action never runs.
        final Button titleButton = Button.builder(Component.literal("Bzz Bzz Mob Silencer"), button -> {
        }).bounds(left, 4, panelWidth, 20).build();
        titleButton.active = false;
        this.addRenderableWidget(titleButton);

        this.globalButton = Button.builder(this.createGlobalButtonText(), button -> this.toggleGlobal())
                .bounds(left, 28, panelWidth, 20)
                .build();
        this.addRenderableWidget(this.globalButton);

        final int labelWidth = 92;
        final int clearWidth = 56;

        final Button searchLabel = Button.builder(Component.literal("Search mobs:"), button -> {
        }).bounds(left, 52, labelWidth, 20).build();
        searchLabel.active = false;
        this.addRenderableWidget(searchLabel);

        // The search box fills the space between the label and the Clear button but is never
        // narrower than 80. With a 400 panel it is 400 - 92 - 56 - 12 = 240 wide.
        this.searchBox = new EditBox(
                this.font,
                left + labelWidth + gap,
                52,
                Math.max(80, panelWidth - labelWidth - clearWidth - gap * 2),
                20,
                Component.literal("Search mobs by name or entity ID")
        );
        this.searchBox.setMaxLength(96);
        // Restores the previously applied query, so rebuilding the layout keeps the search.
        this.searchBox.setValue(this.appliedSearchQuery);
        this.addRenderableWidget(this.searchBox);

        this.addRenderableWidget(Button.builder(Component.literal("Clear"), button -> this.clearSearch())
                .bounds(left + panelWidth - clearWidth, 52, clearWidth, 20)
                .build());

        for (int index = 0; index < ENTRIES_PER_PAGE; index++) {
            final int column = index / ROWS_PER_PAGE;
            final int row = index % ROWS_PER_PAGE;
            // Copies the loop index into a final variable for the lambda, which needs an
            // effectively final value.
            final int buttonIndex = index;

            this.groupButtons[index] = Button.builder(
                            Component.literal(""),
                            button -> this.toggleGroupAtSlot(buttonIndex)
                    )
                    .bounds(left + column * (buttonWidth + gap), 78 + row * 24, buttonWidth, 20)
                    .build();
            this.addRenderableWidget(this.groupButtons[index]);
        }

        // Navigation sits 28 above the bottom but never higher than y 226, just below the last
        // group row, which ends at 78 + 5 * 24 + 20 = 218.
        final int navigationY = Math.max(226, this.height - 28);
        // Three equal-width buttons with two gaps between them.
        final int navigationWidth = (panelWidth - gap * 2) / 3;

        this.previousButton = Button.builder(Component.literal("< Previous"), button -> this.changePage(-1))
                .bounds(left, navigationY, navigationWidth, 20)
                .build();
        this.addRenderableWidget(this.previousButton);

        this.closeButton = Button.builder(Component.literal("Close"), button -> this.onClose())
                .bounds(left + navigationWidth + gap, navigationY, navigationWidth, 20)
                .build();
        this.addRenderableWidget(this.closeButton);

        this.nextButton = Button.builder(Component.literal("Next >"), button -> this.changePage(1))
                .bounds(left + (navigationWidth + gap) * 2, navigationY, navigationWidth, 20)
                .build();
        this.addRenderableWidget(this.nextButton);

        // Filters first, then clamps, because the stored page may be past the end if the catalog
        // now returns fewer groups.
        this.applySearchFilter();
        this.page = this.clampPage(this.page);
        this.updateWidgets();
    }

    @Override
    public void tick() {
        super.tick();

        // Guards against a tick arriving before init has created the search box.
        if (this.searchBox == null) {
            return;
        }

        final String currentText = this.searchBox.getValue();
        // Detects typing by polling instead of a listener, so an edit is applied within one tick.
        // It always restarts at page 0, because the old page may not exist in the new result.
        if (!currentText.equals(this.appliedSearchQuery)) {
            this.appliedSearchQuery = currentText;
            this.page = 0;
            this.applySearchFilter();
            this.updateWidgets();
        }
    }

    @Override
    public void onClose() {
        // Goes back to the screen it was opened from, for example Mod Menu's list.
        this.minecraft.setScreen(this.parent);
    }

    private void clearSearch() {
        this.appliedSearchQuery = "";
        this.searchBox.setValue("");
        this.page = 0;
        this.applySearchFilter();
        this.updateWidgets();
    }

    /**
     * Every whitespace-separated term must appear somewhere in the group's combined text. For
     * example, "zom vil" matches a minecraft group with id zombie_villager, because its text
     * "zombie villager zombie_villager minecraft:zombie_villager …" contains both terms.
     */
    private void applySearchFilter() {
        final String query = normalize(this.appliedSearchQuery);

        // An empty or whitespace-only query shows every group.
        if (query.isEmpty()) {
            this.filteredGroups = List.copyOf(this.groups);
            return;
        }

        // No empty leading term appears here, because normalize has already trimmed the query.
        final String[] terms = query.split("\\s+");
        final List<MobSoundCatalog.MobSoundGroup> result = new ArrayList<>();

        for (MobSoundCatalog.MobSoundGroup group : this.groups) {
            final String mobId = group.mobOrEntityId();
            // Joins the display name, bare id, namespaced id and group key, all lowercased, so any
            // of these forms can be typed.
            final String searchableText = normalize(
                    createEnglishDisplayName(mobId) + " "
                            + mobId + " "
                            + group.namespace() + ":" + mobId + " "
                            + group.groupKey()
            );

            boolean matches = true;
            for (String term : terms) {
                if (!searchableText.contains(term)) {
                    matches = false;
                    break;
                }
            }

            if (matches) {
                result.add(group);
            }
        }

        this.filteredGroups = List.copyOf(result);
    }

    private void updateWidgets() {
        if (this.globalButton != null) {
            this.globalButton.setMessage(this.createGlobalButtonText());
        }

        // Page index 1 shows filtered entries 12 to 23.
        final int firstIndex = this.page * ENTRIES_PER_PAGE;

        for (int index = 0; index < ENTRIES_PER_PAGE; index++) {
            final Button button = this.groupButtons[index];
            final int groupIndex = firstIndex + index;
            final boolean hasGroup = groupIndex < this.filteredGroups.size();

            // Slots without a group on the last page are hidden and made inactive, so they cannot
            // be clicked.
            button.visible = hasGroup;
            button.active = hasGroup;

            if (hasGroup) {
                button.setMessage(this.createGroupButtonText(this.filteredGroups.get(groupIndex)));
            }
        }

        final int pageCount = this.getPageCount();

        this.previousButton.active = this.page > 0;

        // Next stays inactive on the last page.
        this.nextButton.active = !this.filteredGroups.isEmpty() && this.page < pageCount - 1;

        if (this.filteredGroups.isEmpty()) {
            this.closeButton.setMessage(Component.literal("Close - No mobs found"));
        } else {
            // For example, 30 matches on page index 1 read "Close - Page 2 / 3 - 30 mobs".
            this.closeButton.setMessage(Component.literal(
                    "Close - Page " + (this.page + 1) + " / " + pageCount + " - " + this.filteredGroups.size() + " mobs"
            ));
        }
    }

    private void toggleGlobal() {
        // Flips the flag and persists it immediately, so every click writes the file.
        MobSoundConfig.setEnabled(!MobSoundConfig.isEnabled());
        this.globalButton.setMessage(this.createGlobalButtonText());
        MobSoundConfig.save();
    }

    private void toggleGroupAtSlot(final int slot) {
        // Maps the slot into the filtered list using the current page. The bounds check ignores a
        // slot with no group behind it.
        final int groupIndex = this.page * ENTRIES_PER_PAGE + slot;
        if (groupIndex < 0 || groupIndex >= this.filteredGroups.size()) {
            return;
        }

        final MobSoundCatalog.MobSoundGroup group = this.filteredGroups.get(groupIndex);
        // The new state is the inverse of the group's current state in the config.
        final boolean newEnabledState = !MobSoundConfig.isGroupEnabled(group.groupKey());

        MobSoundConfig.setGroupEnabled(group.groupKey(), newEnabledState);
        // Only this button's label needs refreshing, because paging and the filter are unchanged.
        this.groupButtons[slot].setMessage(this.createGroupButtonText(group));
        MobSoundConfig.save();
    }

    private void changePage(final int delta) {
        this.page = this.clampPage(this.page + delta);
        this.updateWidgets();
    }

    private Component createGlobalButtonText() {
        return Component.literal("Mob Silencer: " + (MobSoundConfig.isEnabled() ? "ENABLED" : "DISABLED"));
    }

    private Component createGroupButtonText(final MobSoundCatalog.MobSoundGroup group) {
        final String state = MobSoundConfig.isGroupEnabled(group.groupKey()) ? "ON" : "OFF";
        String label = createEnglishDisplayName(group.mobOrEntityId());

        // Groups outside the minecraft namespace get a suffix, so same-named mobs from different
        // namespaces can be told apart, for example "Zombie [ON]" versus "Zombie (othermod)
        // [OFF]".
        if (!"minecraft".equals(group.namespace())) {
            label = label + " (" + group.namespace() + ")";
        }

        return Component.literal(label + " [" + state + "]");
    }

    /**
     * Turns an id into title-case words, with '/', '.', '_' and '-' treated as spaces. For
     * example, "zombie_villager" becomes "Zombie Villager" and "GLOW.squid" becomes "Glow Squid".
     * Blank or separator-only input such as "__" gives "Unknown Entity".
     */
    private static String createEnglishDisplayName(final String rawMobName) {
        if (rawMobName == null || rawMobName.isBlank()) {
            return "Unknown Entity";
        }

        final String[] words = rawMobName
                .replace('/', ' ')
                .replace('.', ' ')
                .replace('_', ' ')
                .replace('-', ' ')
                .trim()
                .split("\\s+");

        final StringBuilder builder = new StringBuilder();

        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }

            if (!builder.isEmpty()) {
                builder.append(' ');
            }

            builder.append(Character.toUpperCase(word.charAt(0)));

            if (word.length() > 1) {
                builder.append(word.substring(1).toLowerCase(Locale.ROOT));
            }
        }

        return builder.isEmpty() ? "Unknown Entity" : builder.toString();
    }

    /**
     * Turns null into an empty string, so callers need no null check before comparing.
     */
    private static String normalize(final String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Ceiling division with at least one page: 0 groups give 1 page, 12 give 1, and 13 give 2.
     */
    private int getPageCount() {
        return Math.max(1, (this.filteredGroups.size() + ENTRIES_PER_PAGE - 1) / ENTRIES_PER_PAGE);
    }

    /**
     * Keeps the page within 0 to pageCount - 1, so Previous on the first page or Next on the last
     * leaves the page unchanged.
     */
    private int clampPage(final int requestedPage) {
        return Math.max(0, Math.min(requestedPage, this.getPageCount() - 1));
    }
}
