// Stand-in for Do a Barrel Roll's config: only its on/off switch, on by default.
package nl.enjarai.doabarrelroll.config;

public class ModConfig {
    public static final ModConfig INSTANCE = new ModConfig();

    public boolean modEnabled = true;

    public boolean getModEnabled() {
        return modEnabled;
    }
}
