// Stand-in for Do a Barrel Roll's entity roll, in degrees.
package nl.enjarai.doabarrelroll.api;

public interface RollEntity {
    float doABarrelRoll$getRoll(float tickDelta);
}
