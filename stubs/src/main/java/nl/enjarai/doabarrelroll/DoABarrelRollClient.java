// Stand-in for Do a Barrel Roll's client: its own answer is whether the local player is
// fall-flying (elytra flight).
package nl.enjarai.doabarrelroll;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class DoABarrelRollClient {
    public static boolean isFallFlying() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && player.isFallFlying();
    }
}
