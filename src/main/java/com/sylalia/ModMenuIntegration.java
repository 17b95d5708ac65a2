package com.sylalia;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
		/*
		   Conecta tu pantalla de configuración con ModMenu.

	    ConfigScreen::new es un "method reference" —equivalente a:
			(parent) -> new ConfigScreen(parent)
	    ModMenu le pasa la pantalla padre automáticamente.
	*/
  
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each call builds a new screen, so the toggles show the current config values.
        return ConfigScreen::new;
    }
}
