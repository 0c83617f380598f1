package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 217 of the colour screen. */
public class PaletteButton217ClickListener extends PaletteButtonClickListener {
    public PaletteButton217ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
