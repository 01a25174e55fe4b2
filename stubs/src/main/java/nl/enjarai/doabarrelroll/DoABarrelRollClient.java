// Stand-in for Do a Barrel Roll's client: its own answer is the local player's elytra flight.
package nl.enjarai.doabarrelroll;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class DoABarrelRollClient {
    public static boolean isFallFlying() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && player.isFallFlying();
    }
}
