// Stand-in of Minecraft 1.20.1's LivingEntity for running BossArea without the game: only the members the mod and the stand-in server call.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    protected boolean dead;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !dead;
    }

    /** onDeath: AFTER_DEATH fires; a mob is then removed, a player waits for its respawn. */
    public void method_6078(class_1282 source) {
        dead = true;
        method_5682().print(this + " died");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        if (!(this instanceof class_1657)) method_31472();
    }
}
