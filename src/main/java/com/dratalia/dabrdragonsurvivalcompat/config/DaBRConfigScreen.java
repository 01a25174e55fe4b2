/*
 * Shows the seven config switches as label and toggle rows inside a horizontal band. The band
 * scrolls by rebuilding: mouseScrolled moves and clamps scrollOffset, then rebuildWidgets runs
 * init again, which clamps once more and places each row at its new y. render draws the band,
 * clips the rows to it, draws the title and Done on top, and shows the hovered toggle's tooltip.
 * Toggles change only in-memory values; Done and onClose save the spec and return to the parent
 * screen.
 */
package com.dratalia.dabrdragonsurvivalcompat.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 可滚动的模组配置界面
 */
public class DaBRConfigScreen extends Screen {

    private final Screen parent;
    /**
     * Kept across rebuilds, so init can place the rows at the current scroll position.
     */
    private double scrollOffset = 0;  // 0 表示在最顶部，负数表示向上滚动的像素数
    private Button doneButton;
    /**
     * The rows are added with addWidget, not as renderables, so super.render skips them and render
     * draws them itself under the scissor.
     */
    private final List<AbstractWidget> scrollWidgets = new ArrayList<>();
    /**
     * Only toggle buttons have entries, so hovering a label finds no tooltip.
     */
    private final Map<AbstractWidget, Component> tooltipMap = new HashMap<>();
    /**
     * Set in init and read by mouseScrolled, so it is 0 until init has run once.
     */
    private int contentHeight = 0;  // 所有组件内容的总高度

    public DaBRConfigScreen(ModContainer container, Screen parent) {
        super(Component.literal("DaBR Dragon Compat Config"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int leftMargin = 30;
        int rightMargin = 30;
        int buttonWidth = 60;
        int buttonHeight = 20;
        int spacing = 30;

        // The same band bounds are repeated in render, mouseClicked and mouseScrolled, so change
        // all four together.
        int lineY1 = 50;
        int lineY2 = this.height - 50;
        int scrollableTop = lineY1 + 15;
        int scrollableBottom = lineY2 - 10;
        // Example: with height 240, lineY2 is 190, the scrollable area runs from 65 to 180, and
        // visibleHeight is 115.
        int visibleHeight = scrollableBottom - scrollableTop;

        // ========== 计算内容总高度（实际项数） ==========
        // 注意：这里的数字 7 必须与 init 中 addConfigRow 的调用次数严格保持一致
        int contentItems = 7;
        // With spacing 30 and height 20, this is 6*30+20 = 200, the top of the first row to the
        // bottom of the last.
        this.contentHeight = (contentItems - 1) * spacing + buttonHeight;

        // ========== 计算向上滚动的最大距离（允许的最小偏移量） ==========
        double maxUpwards = this.contentHeight - visibleHeight;
        // For height 240, maxUpwards is 200-115 = 85, so minOffset is -85. At height 400,
        // visibleHeight is 275, which exceeds 200, so minOffset stays 0 and nothing scrolls.
        double minOffset = -(maxUpwards > 0 ? maxUpwards : 0);

        // 限制滚动偏移量
        if (this.scrollOffset < minOffset) {
            this.scrollOffset = minOffset;
        }
        if (this.scrollOffset > 0) {
            this.scrollOffset = 0;
        }

        // The cast truncates toward zero, so an offset of -12.5 places the rows at
        // scrollableTop-12.
        int baseY = scrollableTop + (int) this.scrollOffset;

        // Both lists must be emptied, because each rebuild calls init again and would otherwise
        // pile stale widgets on the new ones.
        this.scrollWidgets.clear();
        this.tooltipMap.clear();

        // 使用统一方法添加每一行
        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY,
                DaBRConfig.INSTANCE.enableMod,
                "config.dabrdragonsurvivalcompat.enableMod",
                "config.dabrdragonsurvivalcompat.enableMod.tooltip");

        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY + spacing,
                DaBRConfig.INSTANCE.enableHoverRoll,
                "config.dabrdragonsurvivalcompat.enableHoverRoll",
                "config.dabrdragonsurvivalcompat.enableHoverRoll.tooltip");

        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY + spacing * 2,
                DaBRConfig.INSTANCE.enableGlideRoll,
                "config.dabrdragonsurvivalcompat.enableGlideRoll",
                "config.dabrdragonsurvivalcompat.enableGlideRoll.tooltip");

        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY + spacing * 3,
                DaBRConfig.INSTANCE.syncRoll,
                "config.dabrdragonsurvivalcompat.syncRoll",
                "config.dabrdragonsurvivalcompat.syncRoll.tooltip");

        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY + spacing * 4,
                DaBRConfig.INSTANCE.syncPitch,
                "config.dabrdragonsurvivalcompat.syncPitch",
                "config.dabrdragonsurvivalcompat.syncPitch.tooltip");

        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY + spacing * 5,
                DaBRConfig.INSTANCE.syncYaw,
                "config.dabrdragonsurvivalcompat.syncYaw",
                "config.dabrdragonsurvivalcompat.syncYaw.tooltip");

        addConfigRow(leftMargin, rightMargin, buttonWidth, buttonHeight, baseY + spacing * 6,
                DaBRConfig.INSTANCE.disableWhenRidden,
                "config.dabrdragonsurvivalcompat.disableWhenRidden",
                "config.dabrdragonsurvivalcompat.disableWhenRidden.tooltip");

        // “完成”按钮
        this.doneButton = Button.builder(
                        Component.translatable("config.dabrdragonsurvivalcompat.completed"),
                        btn -> {
                            // The toggle buttons only change the in-memory values. They are
                            // written out here and in onClose.
                            DaBRConfig.SPEC.save();
                            // The button sits at height-35, below the band's lower edge, so it
                            // never scrolls.
                            this.minecraft.setScreen(this.parent);
                        }
                )
                .pos(this.width / 2 - 40, this.height - 35)
                .size(80, buttonHeight)
                .build();
        // Like the rows, Done is not a renderable, so render draws it after the scissor is turned
        // off.
        this.addWidget(this.doneButton);
    }

    /**
     * 添加一行配置（说明标签 + 开关按钮 + 悬停提示）
     */
    private void addConfigRow(int leftMargin, int rightMargin, int buttonWidth, int buttonHeight,
                              int y, ModConfigSpec.BooleanValue configValue,
                              String labelKey, String tooltipKey) {

        // The label width is a fixed 150, so long translated text can run toward the toggle.
        StringWidget label = new StringWidget(
                leftMargin, y, 150, buttonHeight,
                Component.translatable(labelKey), this.font
        );

        // 将配置按钮的显示状态与实际配置绑定
        Button toggleBtn = Button.builder(getToggleText(configValue.get()), btn -> {
            // set changes only the in-memory value; it is written to disk by Done or onClose.
            configValue.set(!configValue.get());  // 切换并更新配置
            btn.setMessage(getToggleText(configValue.get())); // 更新按钮文字，保持和配置一致
        }).pos(this.width - rightMargin - buttonWidth, y)
                .size(buttonWidth, buttonHeight)
                .build();

        // Registering the widget as a child lets super.mouseClicked dispatch clicks to it.
        this.addWidget(label);
        this.addWidget(toggleBtn);
        this.scrollWidgets.add(label);
        this.scrollWidgets.add(toggleBtn);

        // 为按钮添加悬停提示
        this.tooltipMap.put(toggleBtn, Component.translatable(tooltipKey));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // This draws only the background, since none of the screen's widgets were added as
        // renderables.
        super.render(graphics, mouseX, mouseY, partialTick);

        int lineY1 = 50;
        int lineY2 = this.height - 50;

        // 绘制背景填充
        graphics.fill(0, lineY1, this.width, lineY2, 0x88000000);

        int lineColor = 0xAAFFFFFF;
        // These draw 1-pixel lines just above the band's top edge and at its bottom edge.
        graphics.fill(0, lineY1 - 1, this.width, lineY1, lineColor);
        graphics.fill(0, lineY2, this.width, lineY2 + 1, lineColor);

        // 启用裁剪，只渲染可视区域内的组件
        graphics.enableScissor(0, lineY1, this.width, lineY2);
        for (AbstractWidget widget : this.scrollWidgets) {
            widget.render(graphics, mouseX, mouseY, partialTick);
        }
        graphics.disableScissor();

        // 标题和“完成”按钮永不滚动，始终绘制在顶层
        graphics.drawCenteredString(this.font, this.title, this.width / 2, lineY1 - 20, 0xFFFFFF);
        if (this.doneButton != null) {
            this.doneButton.render(graphics, mouseX, mouseY, partialTick);
        }

        // 渲染滚动列表中鼠标悬停组件的提示
        for (AbstractWidget widget : this.scrollWidgets) {
            // isMouseOver ignores clipping, so the mouseY test stops a row scrolled out of view
            // from showing a tooltip.
            if (widget.isMouseOver(mouseX, mouseY) && mouseY >= lineY1 && mouseY < lineY2) {
                Component tip = this.tooltipMap.get(widget);
                if (tip != null) {
                    graphics.renderComponentTooltip(this.font, List.of(tip), mouseX, mouseY);
                    break;  // 找到带提示的悬停组件后直接跳出循环
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Outside the band, rows are hidden and only Done takes clicks.
        if (mouseY < 50 || mouseY >= this.height - 50) {
            // Rows scrolled outside the band would still be hit through super, so clicks there are
            // sent only to Done, which init has always created by now.
            return this.doneButton.mouseClicked(mouseX, mouseY, button);
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void onClose() {
        // Escape saves and leaves like Done.
        DaBRConfig.SPEC.save();
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // 只有鼠标在中间滚动区域内才滚动
        if (mouseY >= 50 && mouseY <= this.height - 50) {
            // scrollY 正值向上滚动，负值向下滚动
            this.scrollOffset += scrollY * 10;

            // These bounds repeat init's, so minOffset matches what init computes.
            int lineY1 = 50;
            int lineY2 = this.height - 50;
            int scrollableTop = lineY1 + 15;
            int scrollableBottom = lineY2 - 10;
            int visibleHeight = scrollableBottom - scrollableTop;
            double maxUpwards = this.contentHeight - visibleHeight;
            double minOffset = -(maxUpwards > 0 ? maxUpwards : 0);

            if (this.scrollOffset < minOffset) {
                this.scrollOffset = minOffset;
            }
            if (this.scrollOffset > 0) {
                this.scrollOffset = 0;
            }

            // Each wheel notch moves 10 pixels: a scrollY of 1 raises the offset by 10, toward 0.
            // rebuildWidgets then re-runs init to place the rows again.
            this.rebuildWidgets();
            return true;
        }
        // Outside the band, the scroll goes to the default handling.
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * §a and §c are Minecraft colour codes, green and red.
     */
    private Component getToggleText(boolean enabled) {
        return enabled
                ? Component.literal("§aON")
                : Component.literal("§cOFF");
    }
}
