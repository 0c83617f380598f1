package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 169 of the colour screen. */
public class PaletteButton169ClickListener extends PaletteButtonClickListener {
    public PaletteButton169ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
