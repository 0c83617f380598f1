package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 164 of the colour screen. */
public class PaletteButton164ClickListener extends PaletteButtonClickListener {
    public PaletteButton164ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
