package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 199 of the colour screen. */
public class PaletteButton199ClickListener extends PaletteButtonClickListener {
    public PaletteButton199ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
