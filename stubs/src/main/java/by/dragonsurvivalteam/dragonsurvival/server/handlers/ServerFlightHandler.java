// Stand-in for Dragon Survival's flight handler: a flying dragon glides while it sprints.
package by.dragonsurvivalteam.dragonsurvival.server.handlers;

import net.minecraft.world.entity.player.Player;

public class ServerFlightHandler {
    public static boolean isGliding(Player player) {
        return player.isSprinting();
    }
}
