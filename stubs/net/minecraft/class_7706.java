// Stand-in of Minecraft 1.20.1's ItemGroups for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_7706 {
    public static final class_5321<class_1761> field_41060 = class_5321.method_29179(class_7924.field_44688, new class_2960("tools_and_utilities"));

    /** What the creative Tools tab lists: the vanilla tools, then what mods add through ItemGroupEvents. */
    public static List<class_1792> toolsTab() {
        List<class_1792> items = new ArrayList<>();
        for (String id : new String[] {"shears", "iron_pickaxe", "iron_axe"}) items.add(class_7923.field_41178.method_10223(new class_2960(id)));
        ItemGroupEvents.modifyEntriesEvent(field_41060).invoker().modifyEntries(item -> items.add(item.method_8389()));
        return items;
    }
}
