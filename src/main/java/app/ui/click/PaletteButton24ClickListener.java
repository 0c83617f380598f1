package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 24 of the colour screen. */
public class PaletteButton24ClickListener extends PaletteButtonClickListener {
    public PaletteButton24ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
