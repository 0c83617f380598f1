package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 139 of the colour screen. */
public class PaletteButton139ClickListener extends PaletteButtonClickListener {
    public PaletteButton139ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
