// Stand-in for NeoForge's extension point behind the "Config" button in the mods list.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen parent);
}
