/*
 * Combines three listener interfaces into one type and declares nothing of its own.
 */
package app.ads;

public interface PlaybackHost extends PlayerEventListener, SourceEventListener, DrmEventListener {
}
