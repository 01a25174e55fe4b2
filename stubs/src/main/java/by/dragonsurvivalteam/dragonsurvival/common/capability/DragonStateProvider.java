// Stand-in for Dragon Survival's dragon state: the players set as dragons.
package by.dragonsurvivalteam.dragonsurvival.common.capability;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.player.Player;

public class DragonStateProvider {
    public static final Set<Player> DRAGONS = new HashSet<>();

    public static boolean isDragon(Player player) {
        return DRAGONS.contains(player);
    }
}
