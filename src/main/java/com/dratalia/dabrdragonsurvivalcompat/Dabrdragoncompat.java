package com.dratalia.dabrdragonsurvivalcompat;

import com.dratalia.dabrdragonsurvivalcompat.config.DaBRConfig;
import com.dratalia.dabrdragonsurvivalcompat.config.DaBRConfigScreen;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * DaBR Dragon Survival Compat Mod 入口类
 * 
 * - 模组通过@Mod注解自动加载和初始化
 * - 通过ModContainer访问模组容器，注册配置
 */
@Mod("dabrdragonsurvivalcompat")
public class Dabrdragoncompat {
    
    /**
     * 模组构造函数
     * NeoForge会在模组加载时自动调用此构造函数
     * 
     * @param container 模组容器，用于注册配置等操作
     */
    public Dabrdragoncompat(ModContainer container) {
        // 初始化前端配置项
        container.registerConfig(ModConfig.Type.CLIENT, DaBRConfig.SPEC);
        // 注册模组主菜单配置按钮
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (modContainer, parent) -> new DaBRConfigScreen(modContainer, parent)
        );
    }
}
