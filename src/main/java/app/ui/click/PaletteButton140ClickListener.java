package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 140 of the colour screen. */
public class PaletteButton140ClickListener extends PaletteButtonClickListener {
    public PaletteButton140ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
