// Stand-in for Dragon Survival's flight data: plain per-player data.
package by.dragonsurvivalteam.dragonsurvival.registry.attachments;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

/**
 * Keeps one instance per player, made on first lookup, never removed.
 */
public class FlightData {
    private static final Map<Player, FlightData> DATA = new HashMap<>();

    public boolean wingsSpread;
    public boolean hasFlight;

    public static FlightData getData(Player player) {
        return DATA.computeIfAbsent(player, p -> new FlightData());
    }

    public boolean isWingsSpread() {
        return wingsSpread;
    }

    public boolean hasFlight() {
        return hasFlight;
    }
}
