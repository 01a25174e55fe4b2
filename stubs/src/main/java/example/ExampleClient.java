// The start: does the host's part.
package example;

import java.nio.file.Path;

import by.dragonsurvivalteam.dragonsurvival.client.render.entity.dragon.DragonRenderer;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.common.entity.DragonEntity;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.FlightData;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import nl.enjarai.doabarrelroll.DoABarrelRollClient;

public class ExampleClient {
    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName("com.dratalia.dabrdragonsurvivalcompat.Dabrdragoncompat");
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), Path.of("run/config"));
        modClass.getConstructor(ModContainer.class).newInstance(container);

        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setScreen(container.getExtension(IConfigScreenFactory.class).createScreen(container, null));
        minecraft.screen.render(new GuiGraphics(), 0, 0, 0);

        LocalPlayer player = new LocalPlayer();
        FlightData flight = FlightData.getData(player);
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            switch (pair[0]) {
                case "dragon" -> DragonStateProvider.DRAGONS.add(player);
                case "wings" -> flight.wingsSpread = true;
                case "flight" -> flight.hasFlight = true;
                case "ground" -> player.onGround = true;
                case "sprint" -> player.sprinting = true;
                case "passenger" -> player.passengers.add(new Player());
                case "roll" -> player.roll = Float.parseFloat(pair[1]);
                case "pitch" -> player.xRot = Float.parseFloat(pair[1]);
                case "yaw" -> player.yRot = Float.parseFloat(pair[1]);
            }
        }
        minecraft.player = player;
        System.out.println("isFallFlying: " + DoABarrelRollClient.isFallFlying());

        DragonEntity dragon = new DragonEntity();
        new DragonRenderer().setupRender(dragon, player, new PoseStack(), 0);
        System.out.println("prevZRot: " + dragon.prevZRot + ", prevXRot: " + dragon.prevXRot + ", bodyYaw: "
                + MovementData.getData(player).bodyYaw);
    }
}
