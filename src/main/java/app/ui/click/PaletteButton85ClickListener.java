package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 85 of the colour screen. */
public class PaletteButton85ClickListener extends PaletteButtonClickListener {
    public PaletteButton85ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
