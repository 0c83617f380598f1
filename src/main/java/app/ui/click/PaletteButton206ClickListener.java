package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 206 of the colour screen. */
public class PaletteButton206ClickListener extends PaletteButtonClickListener {
    public PaletteButton206ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
