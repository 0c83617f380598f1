package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 181 of the colour screen. */
public class PaletteButton181ClickListener extends PaletteButtonClickListener {
    public PaletteButton181ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
