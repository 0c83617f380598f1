package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 239 of the colour screen. */
public class PaletteButton239ClickListener extends PaletteButtonClickListener {
    public PaletteButton239ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
