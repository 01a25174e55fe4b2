// Stand-in for Dragon Survival's dragon model entity: the rotations the renderer reads.
package by.dragonsurvivalteam.dragonsurvival.common.entity;

public class DragonEntity {
    public float prevZRot;
    public float prevXRot;
}
