package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 49 of the colour screen. */
public class PaletteButton49ClickListener extends PaletteButtonClickListener {
    public PaletteButton49ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
