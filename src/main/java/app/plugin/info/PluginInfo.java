package app.plugin.info;

/** A plug-in that PatchConfig decides about (PatchConfig reads nothing from it). */
public class PluginInfo {
}
