/*
 * Declares the mod's client options in two sections, "general" with three switches and "sync" with
 * four. The values holder and its spec are built once, when the class loads, and exposed as static
 * fields. The settings screen and the mixin read and flip the BooleanValue fields, while the spec
 * is what gets registered and saved.
 */
package com.dratalia.dabrdragonsurvivalcompat.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class DaBRConfig {

    public static final DaBRConfig INSTANCE;
    public static final ModConfigSpec SPEC;

    // 通过 configure 构建配置并解包
    static {
        // configure passes the builder to the private constructor, then builds the spec once every
        // define call has run, and returns the new instance paired with that spec.
        Pair<DaBRConfig, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(DaBRConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    // 通用配置：控制是否启用模组
    public final ModConfigSpec.BooleanValue enableMod;
    public final ModConfigSpec.BooleanValue enableHoverRoll;
    public final ModConfigSpec.BooleanValue enableGlideRoll;

    public final ModConfigSpec.BooleanValue syncRoll;
    public final ModConfigSpec.BooleanValue syncPitch;
    public final ModConfigSpec.BooleanValue syncYaw;

    public final ModConfigSpec.BooleanValue disableWhenRidden;

    // 构造函数只接收 Builder 并直接赋值
    private DaBRConfig(ModConfigSpec.Builder builder) {
        // push opens a section, so the keys below become general.enableMod and so on. Each push
        // needs the pop that follows, or later keys would nest inside it.
        builder.comment("DaBR Dragon Compat Configuration").push("general");
        enableMod = builder
                .comment("Enable/Disable the entire mod.")
                .translation("config.dabrdragonsurvivalcompat.enableMod")
                .define("enableMod", true);
        enableHoverRoll = builder
                .comment("Allow barrel roll while hovering (not sprint-flying).")
                .translation("config.dabrdragonsurvivalcompat.enableHoverRoll")
                .define("enableHoverRoll", false);
        enableGlideRoll = builder
                .comment("Allow barrel roll while gliding (sprint-flying).")
                .translation("config.dabrdragonsurvivalcompat.enableGlideRoll")
                .define("enableGlideRoll", true);
        builder.pop();

        // With the defaults, hover rolls are off, glide rolls are on, and all four sync switches
        // are on.
        builder.comment("同步设置").push("sync");
        syncRoll = builder
                .comment("是否让滚筒接管龙的滚转（倾斜）")
                .translation("config.dabrdragonsurvivalcompat.syncRoll")
                .define("syncRoll", true);
        syncPitch = builder
                .comment("是否让滚筒接管龙的俯仰（抬头/低头）")
                .translation("config.dabrdragonsurvivalcompat.syncPitch")
                .define("syncPitch", true);
        syncYaw = builder
                .comment("是否让滚筒接管龙的身体朝向（偏航）")
                .translation("config.dabrdragonsurvivalcompat.syncYaw")
                .define("syncYaw", true);
        disableWhenRidden = builder
                .comment("当龙被骑乘时，暂时禁用所有DaBR同步（滚转/俯仰/偏航），避免乘客视觉错位")
                .translation("config.dabrdragonsurvivalcompat.disableWhenRidden")
                .define("disableWhenRidden", true);
        builder.pop();
    }
}
