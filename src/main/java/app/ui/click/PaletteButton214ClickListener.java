package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 214 of the colour screen. */
public class PaletteButton214ClickListener extends PaletteButtonClickListener {
    public PaletteButton214ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
