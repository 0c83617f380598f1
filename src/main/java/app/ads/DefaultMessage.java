/*
 * Builder whose two constructors both pass SettingsMessage's default instance to the base class,
 * whatever marker is given.
 */
package app.ads;

import markers.BuilderMarker;

public final class DefaultMessage extends ProtoBuilder implements ProtoMessage {

    public DefaultMessage(BuilderMarker marker) {
        super(SettingsMessage.getDefaultInstance());
    }

    public DefaultMessage() {
        super(SettingsMessage.getDefaultInstance());
    }
}
