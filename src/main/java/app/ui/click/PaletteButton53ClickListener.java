package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 53 of the colour screen. */
public class PaletteButton53ClickListener extends PaletteButtonClickListener {
    public PaletteButton53ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
