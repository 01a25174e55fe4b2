// Stand-in for Dragon Survival's movement data: plain per-player data.
package by.dragonsurvivalteam.dragonsurvival.registry.attachments;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

/**
 * Per-player instance, made on first lookup and kept afterwards.
 */
public class MovementData {
    private static final Map<Player, MovementData> DATA = new HashMap<>();

    public float bodyYaw;

    public static MovementData getData(Player player) {
        return DATA.computeIfAbsent(player, p -> new MovementData());
    }
}
