package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 201 of the colour screen. */
public class PaletteButton201ClickListener extends PaletteButtonClickListener {
    public PaletteButton201ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
