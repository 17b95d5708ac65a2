// Stand-in for Mod Menu's factory: builds a mod's configuration screen over Mod Menu's own screen.
package com.terraformersmc.modmenu.api;

import net.minecraft.class_437;

@FunctionalInterface
public interface ConfigScreenFactory<S extends class_437> {
    S create(class_437 parent);
}
