/*
 * Hooks each return of the barrel-roll client's isFallFlying so that a dragon-form local player
 * flying with spread wings counts as fall-flying, which lets the roll controls act on it. A chain
 * of early returns leaves the original result alone when: either mod switch is off, there is no
 * player, the player has a passenger while disableWhenRidden is on, the player is not a dragon, it
 * is not flying, or the result is already true. Otherwise the hover or glide switch decides
 * whether to force true. The result only ever goes from false to true.
 */
package com.dratalia.dabrdragonsurvivalcompat.mixin;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.FlightData;
import by.dragonsurvivalteam.dragonsurvival.server.handlers.ServerFlightHandler;

import com.dratalia.dabrdragonsurvivalcompat.config.DaBRConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import nl.enjarai.doabarrelroll.DoABarrelRollClient;
import nl.enjarai.doabarrelroll.config.ModConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoABarrelRollClient.class)
public class DoABarrelRollClientMixin {

    /**
     * 拦截 DaBR 的客户端飞行状态检测。
     *
     * 当满足条件时，返回 true，使 DaBR 认为玩家正在飞行，
     * 从而让飞行中的龙可以使用滚筒功能。
     */
    @Inject(method = "isFallFlying", at = @At("RETURN"), cancellable = true, remap = false)
    private static void onIsFallFlying(CallbackInfoReturnable<Boolean> cir) {

        // ① 检查 DaBRDragonSurvivalCompat 模组总开关
        if (!DaBRConfig.INSTANCE.enableMod.get()) {
            return;
        }

        // ② 检查 DaBR 模组总开关
        if(!ModConfig.INSTANCE.getModEnabled()) {
            return;
        }

        // player is null when no world is loaded.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }

        // ③ 检查是否有乘客
        boolean hasPassenger = !player.getPassengers().isEmpty();

        // ④ 如果开启了禁用选项且有乘客，直接返回
        if (DaBRConfig.INSTANCE.disableWhenRidden.get() && hasPassenger) {
            return;
        }

        // ⑤ 检查是否为龙形态
        if (!DragonStateProvider.isDragon(player)) {
            return;
        }

        // ⑥ 检查龙是否在飞行：张开翅膀、能飞行、不在地面上
        FlightData flightData = FlightData.getData(player);
        // All three conditions must hold, so a dragon with spread wings still on the ground does
        // not count.
        boolean isDragonFlying = flightData != null
                && flightData.isWingsSpread()
                && flightData.hasFlight()
                && !player.onGround();

        if (!isDragonFlying) {
            return;
        }

        // 如果 DaBR 原本已判定为飞行，不需要干预
        if (cir.getReturnValue()) {
            return;
        }

        // 根据飞行状态区分悬停和滑翔
        boolean isGliding = ServerFlightHandler.isGliding(player);
        // Any flying dragon that isGliding does not report counts as hovering.
        boolean isHovering = !isGliding;

        // With the defaults (hover off, glide on), a hovering dragon keeps false and a gliding one
        // becomes true.
        if ((isHovering && DaBRConfig.INSTANCE.enableHoverRoll.get())
                || (isGliding && DaBRConfig.INSTANCE.enableGlideRoll.get())) {
            cir.setReturnValue(true);
        }
    }
}
