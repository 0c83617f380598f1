package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 136 of the colour screen. */
public class PaletteButton136ClickListener extends PaletteButtonClickListener {
    public PaletteButton136ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
