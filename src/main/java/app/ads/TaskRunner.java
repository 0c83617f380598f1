/*
 * Runs one of four small jobs, chosen by kind, on its target. Kind 0 restarts a frame loader and
 * kind 1 pushes a computed volume to a media player. Kind 2 reports an error to a session
 * callback, and any other kind fails a signal collector with a timeout. Each branch casts the
 * target without checking, so kind and target type must match.
 */
package app.ads;

import java.io.IOException;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ImageHost gifImageView = (ImageHost) target;
                FrameListener gifFrameLoader = gifImageView.frameListener;
                // Without a frame listener nothing happens; otherwise the same loader is stopped
                // and then started.
                if (gifFrameLoader != null) {
                    FrameLoader loader = (FrameLoader) gifFrameLoader;
                    loader.stop();
                    ((FrameLoader) ((ImageHost) target).frameListener).start();
                }
            }
            break;
            case 1: {
                VolumeController controller = (VolumeController) target;
                VolumeState gifState = controller.state;
                boolean muted = gifState.muted;
                float volume = 0.0F;
                // Volume is 0 when muted or disabled, else the stored level. Unmuted, enabled and
                // level 0.5 give 0.5.
                float level = muted ? 0.0F : gifState.level;
                if (gifState.enabled) {
                    volume = level;
                }

                Player player = controller.player;
                if (player != null) {
                    try {
                        MediaEngine mediaPlayer = ((MediaPlayerHost) player).mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.setVolume(volume);
                        }
                    } catch (IOException e) {
                        // An IOException from setVolume is logged here and not rethrown.
                        LogWriter.error("", e);
                    }
                } else {
                    // With no player the computed volume is not kept, only a warning is logged.
                    LogWriter.warn("Trying to set volume before player is initialized.");
                }
            }
            break;
            // Reports error code 4, with no further details, to the session's callback.
            case 2: {
                ((TimeoutSource) target).session.callback.onFailure(AdErrors.create(4, null, null));

            }

            break;
            default: {
                SignalCollector collector = (SignalCollector) target;
                // Holding the collector's lock orders this failure against other code synchronised
                // on the same collector.
                synchronized (collector) {
                    collector.fail("Signal collection timeout.", 3);
                }

            }
        }
    }
}
