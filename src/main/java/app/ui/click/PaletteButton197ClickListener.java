package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 197 of the colour screen. */
public class PaletteButton197ClickListener extends PaletteButtonClickListener {
    public PaletteButton197ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
