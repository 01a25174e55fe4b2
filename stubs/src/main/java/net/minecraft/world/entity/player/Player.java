// Stand-in for the game's player. DaBR adds RollEntity to it in the game.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import nl.enjarai.doabarrelroll.api.RollEntity;

/**
 * Getters return plain fields set directly; roll ignores tickDelta.
 */
public class Player implements RollEntity {
    public final List<Player> passengers = new ArrayList<>();
    public boolean onGround;
    public boolean fallFlying;
    public boolean sprinting;
    public float xRot;
    public float yRot;
    public float roll;

    public List<Player> getPassengers() {
        return passengers;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    @Override
    public float doABarrelRoll$getRoll(float tickDelta) {
        return roll;
    }
}
