/*
 * Declares no members; implementing it adds only a type, no behavior.
 */
package app.ads;

public interface PlaybackMarker {
}
