// Stand-in for Dragon Survival's dragon renderer: the method the mixin targets.
package by.dragonsurvivalteam.dragonsurvival.client.render.entity.dragon;

import by.dragonsurvivalteam.dragonsurvival.common.entity.DragonEntity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;

public class DragonRenderer {
    public void setupRender(DragonEntity dragon, Player player, PoseStack poseStack, float partialTick) {
    }
}
