package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 158 of the colour screen. */
public class PaletteButton158ClickListener extends PaletteButtonClickListener {
    public PaletteButton158ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
