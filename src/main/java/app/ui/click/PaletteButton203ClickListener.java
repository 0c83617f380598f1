package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 203 of the colour screen. */
public class PaletteButton203ClickListener extends PaletteButtonClickListener {
    public PaletteButton203ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
