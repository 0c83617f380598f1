package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 9 of the colour screen. */
public class PaletteButton9ClickListener extends PaletteButtonClickListener {
    public PaletteButton9ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
