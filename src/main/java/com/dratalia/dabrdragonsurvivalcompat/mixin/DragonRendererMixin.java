/*
 * Copies a dragon player's flight orientation onto the rendered dragon entity at the start of the
 * dragon renderer's setup. The copy happens only when both this mod's and the barrel-roll mod's
 * enable switches are on, the player is a dragon, and the player is airborne with wings spread and
 * flight available. Roll, pitch and yaw are then written before the original method body runs.
 * Each axis has its own config flag, and an optional flag skips everything while the player
 * carries a passenger.
 */
package com.dratalia.dabrdragonsurvivalcompat.mixin;

import by.dragonsurvivalteam.dragonsurvival.client.render.entity.dragon.DragonRenderer;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.common.entity.DragonEntity;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.FlightData;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dratalia.dabrdragonsurvivalcompat.config.DaBRConfig;

import net.minecraft.world.entity.player.Player;

import nl.enjarai.doabarrelroll.api.RollEntity;
import nl.enjarai.doabarrelroll.config.ModConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DragonRenderer.class)
public class DragonRendererMixin {

    @Inject(method = "setupRender", at = @At("HEAD"), remap = false)
    private void applyDaBRFullFlight(DragonEntity dragon, Player player, PoseStack poseStack, float partialTick, CallbackInfo ci) {
        if (!DaBRConfig.INSTANCE.enableMod.get()) return;

        if (!ModConfig.INSTANCE.getModEnabled()) return;

        boolean hasPassenger = !player.getPassengers().isEmpty();
        if (DaBRConfig.INSTANCE.disableWhenRidden.get() && hasPassenger) return;

        if (!DragonStateProvider.isDragon(player)) return;

        FlightData flightData = FlightData.getData(player);
        // Grounded or wingless players keep the renderer's own pose.
        if (flightData == null || !flightData.isWingsSpread() || !flightData.hasFlight() || player.onGround()) {
            return;
        }

        if (DaBRConfig.INSTANCE.syncRoll.get()) {
            float tilt = ((RollEntity) player).doABarrelRoll$getRoll(partialTick);
            // The roll comes in degrees and is stored as radians, so 90 degrees becomes about
            // 1.571.
            dragon.prevZRot = (float) Math.toRadians(tilt);
        }

        if (DaBRConfig.INSTANCE.syncPitch.get()) {
            // Negated, so a player pitch of 30 is stored as -30.
            dragon.prevXRot = -player.getXRot();
        }

        if (DaBRConfig.INSTANCE.syncYaw.get()) {
            MovementData movement = MovementData.getData(player);
            // Yaw is skipped when the player has no movement data.
            if (movement != null) {
                movement.bodyYaw = player.getYRot();
            }
        }
    }
}
