package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 174 of the colour screen. */
public class PaletteButton174ClickListener extends PaletteButtonClickListener {
    public PaletteButton174ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
