/*
 * Runs the mod end to end against the stub game. Each test builds the mod on a fresh temp config
 * folder, then checks the TOML it writes, the config screen (through the draw lines GuiGraphics
 * prints), DaBR's fall-flying check and the dragon model's rotations. The config singleton,
 * Minecraft's singleton, the dragon set and the per-player data maps are static and outlive a
 * test. So each test calls load() first, to get defaults from a new file, and sets up its own
 * player.
 */
package com.dratalia.dabrdragonsurvivalcompat;

import static nl.enjarai.doabarrelroll.DoABarrelRollClient.isFallFlying;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import by.dragonsurvivalteam.dragonsurvival.client.render.entity.dragon.DragonRenderer;
import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateProvider;
import by.dragonsurvivalteam.dragonsurvival.common.entity.DragonEntity;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.FlightData;
import by.dragonsurvivalteam.dragonsurvival.registry.attachments.MovementData;

import com.dratalia.dabrdragonsurvivalcompat.config.DaBRConfig;
import com.dratalia.dabrdragonsurvivalcompat.config.DaBRConfigScreen;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import nl.enjarai.doabarrelroll.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DabrdragoncompatTest {
    private final DaBRConfig config = DaBRConfig.INSTANCE;
    private final LocalPlayer player = new LocalPlayer();
    /**
     * JUnit makes a new empty folder for each test, so load() finds no config file and the spec
     * writes one with defaults.
     */
    @TempDir
    Path dir;

    /**
     * Constructing the mod is expected to register the client config, which loads or creates the
     * TOML in dir, and the config screen factory; the container also reads the mod's lang file
     * into Component.LANG.
     */
    private ModContainer load() {
        ModContainer container = new ModContainer("dabrdragonsurvivalcompat", dir);
        new Dabrdragoncompat(container);
        return container;
    }

    private String configFile() throws IOException {
        return Files.readString(dir.resolve("dabrdragonsurvivalcompat-client.toml"));
    }

    /**
     * The GuiGraphics stub prints one "x,y text" line per visible draw, so capturing System.out
     * for one frame gives the list of draws with their positions.
     */
    private static String render(Screen screen, int mouseX, int mouseY) {
        PrintStream out = System.out;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        System.setOut(new PrintStream(frame, true, StandardCharsets.UTF_8));
        screen.render(new GuiGraphics(), mouseX, mouseY, 0);
        System.setOut(out);
        return frame.toString(StandardCharsets.UTF_8);
    }

    @Test
    void loadingWritesTheDefaultConfigAndRegistersTheScreen() throws IOException {
        ModContainer container = load();

        // (?s) lets .* cross line breaks, so this checks the header, both sections and each
        // default in file order.
        assertTrue(configFile().matches("(?s)# DaBR Dragon Compat Configuration\\s+\\[general].*enableMod = true"
                + ".*enableHoverRoll = false.*enableGlideRoll = true.*\\[sync].*syncRoll = true"
                + ".*syncPitch = true.*syncYaw = true.*disableWhenRidden = true\\s*"));
        assertInstanceOf(DaBRConfigScreen.class,
                container.getExtension(IConfigScreenFactory.class).createScreen(container, null));
    }

    @Test
    void editedEntriesAreReadAndInvalidOnesReset() throws IOException {
        // syncRoll holds a string, not a boolean, so loading resets it to its default true and
        // saves that; enableGlideRoll is missing and takes its default, while the two valid false
        // entries are kept.
        Files.writeString(dir.resolve("dabrdragonsurvivalcompat-client.toml"),
                "[general]\nenableMod = false\n[sync]\nsyncYaw = false\nsyncRoll = \"maybe\"\n");
        load();

        assertFalse(config.enableMod.get());
        assertFalse(config.syncYaw.get());
        assertTrue(config.syncRoll.get());
        assertTrue(config.enableGlideRoll.get());
        assertTrue(configFile().contains("syncRoll = true"));
    }

    @Test
    void configScreenTogglesScrollsAndSaves() throws IOException {
        ModContainer container = load();
        Minecraft minecraft = Minecraft.getInstance();
        Screen parent = new Screen(Component.literal("Mods"));
        minecraft.setScreen(container.getExtension(IConfigScreenFactory.class).createScreen(container, parent));
        Screen screen = minecraft.screen;

        String frame = render(screen, 0, 0);
        assertTrue(frame.contains("160,30 centered DaBR Dragon Compat Config"));
        assertTrue(frame.contains("30,65 Enable Mod"));

        // Expects this point to hit the Sync Pitch toggle, flipping it from its default true; the
        // next frame should show OFF at the toggle's corner and its tooltip at the mouse.
        assertTrue(screen.mouseClicked(235, 186, 0));
        assertFalse(config.syncPitch.get());
        frame = render(screen, 235, 186);
        assertTrue(frame.contains("230,185 §cOFF"));
        assertTrue(frame.contains("235,186 tooltip Let the barrel roll take over the dragon's pitch"));

        // A scroll at y 20, above the list, should be refused. A scroll inside it moves the list,
        // and a delta of 100 either way is expected to stop at the ends: the last entry comes to
        // 30,160, then the first returns to 30,65.
        assertFalse(screen.mouseScrolled(160, 20, 0, -100));
        assertTrue(screen.mouseScrolled(160, 120, 0, -100));
        assertTrue(render(screen, 0, 0).contains("30,160 Disable When Ridden"));
        screen.mouseScrolled(160, 120, 0, 100);
        assertTrue(render(screen, 0, 0).contains("30,65 Enable Mod"));

        screen.mouseClicked(130, 210, 0);
        assertSame(parent, minecraft.screen);
        assertTrue(configFile().contains("syncPitch = false"));

        // Reopening the same screen runs init again, rebuilding its widgets; Escape (key code 256)
        // should then save and return to the parent like the button.
        minecraft.setScreen(screen);
        screen.mouseClicked(235, 186, 0);
        screen.keyPressed(256, 0, 0);
        assertSame(parent, minecraft.screen);
        assertTrue(configFile().contains("syncPitch = true"));
    }

    /**
     * A dragon with spread wings and flight, sprinting (which the stub ServerFlightHandler counts
     * as gliding), at roll 90, pitch 30 and yaw 45. It becomes Minecraft's player because
     * isFallFlying takes no player argument.
     */
    private void loadWithGlidingDragon() {
        load();
        DragonStateProvider.DRAGONS.add(player);
        FlightData.getData(player).wingsSpread = true;
        FlightData.getData(player).hasFlight = true;
        player.sprinting = true;
        player.roll = 90;
        player.xRot = 30;
        player.yRot = 45;
        Minecraft.getInstance().player = player;
    }

    @Test
    void onlyAFlyingDragonCanBarrelRoll() {
        loadWithGlidingDragon();
        // Each following step changes one input: gliding counts only with glide roll on, hovering
        // only with hover roll on, and a passenger blocks it only while disableWhenRidden is set.
        assertTrue(isFallFlying());
        config.enableGlideRoll.set(false);
        assertFalse(isFallFlying());
        player.sprinting = false;
        assertFalse(isFallFlying());
        config.enableHoverRoll.set(true);
        assertTrue(isFallFlying());
        player.passengers.add(new Player());
        assertFalse(isFallFlying());
        config.disableWhenRidden.set(false);
        assertTrue(isFallFlying());

        // Being on the ground, this mod off, DaBR off and not being a dragon each rule it out
        // alone; each is restored before the next.
        player.onGround = true;
        assertFalse(isFallFlying());
        player.onGround = false;
        config.enableMod.set(false);
        assertFalse(isFallFlying());
        config.enableMod.set(true);
        ModConfig.INSTANCE.modEnabled = false;
        assertFalse(isFallFlying());
        ModConfig.INSTANCE.modEnabled = true;
        DragonStateProvider.DRAGONS.remove(player);
        assertFalse(isFallFlying());

        // A real elytra flight stays one.
        DragonStateProvider.DRAGONS.add(player);
        // Sprinting is still off and hover roll is now off, so only the vanilla fallFlying flag
        // can make the result true.
        config.enableHoverRoll.set(false);
        player.fallFlying = true;
        assertTrue(isFallFlying());
    }

    private DragonEntity setupRender() {
        DragonEntity dragon = new DragonEntity();
        new DragonRenderer().setupRender(dragon, player, new PoseStack(), 1);
        return dragon;
    }

    @Test
    void dragonModelFollowsRollPitchAndYaw() {
        loadWithGlidingDragon();
        DragonEntity dragon = setupRender();
        // Roll 90 degrees is expected on the model in radians (pi/2), while pitch stays in degrees
        // with its sign flipped.
        assertEquals(Math.PI / 2, dragon.prevZRot, 1e-4);
        assertEquals(-30, dragon.prevXRot);
        assertEquals(45, MovementData.getData(player).bodyYaw);

        config.syncRoll.set(false);
        dragon = setupRender();
        assertEquals(0, dragon.prevZRot);
        assertEquals(-30, dragon.prevXRot);

        // On the ground the player no longer flies, so the fresh model's pitch stays 0 and the
        // body yaw keeps the 45 written earlier instead of taking the new 90.
        player.onGround = true;
        player.yRot = 90;
        assertEquals(0, setupRender().prevXRot);
        assertEquals(45, MovementData.getData(player).bodyYaw);
    }
}
