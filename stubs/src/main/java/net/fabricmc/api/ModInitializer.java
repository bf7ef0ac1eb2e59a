// Stand-in for Fabric Loader / Fabric API (stubs/, see README): not Fabric's code.
package net.fabricmc.api;

/** Stand-in for Fabric Loader's main entrypoint type. */
public interface ModInitializer {
    void onInitialize();
}
