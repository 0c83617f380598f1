package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 246 of the colour screen. */
public class PaletteButton246ClickListener extends PaletteButtonClickListener {
    public PaletteButton246ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
