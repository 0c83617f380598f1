/*
 * Wraps one of two deferred jobs as a Callable, with the branch chosen by the kind code given at
 * construction and the three untyped slots cast to match it. Kind 0 fills a caller-owned list with
 * the entries listed for an id, then returns the record looked up by that id. Any other kind opens
 * a PIV card session, verifies the PIN when one is set, encodes the given public key as an
 * uncompressed EC point and returns the card's key agreement response.
 */
package app.work;

import java.nio.ByteBuffer;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.keys.CardKeyAgreement;
import app.logging.LogSink;
import app.loglevels.LogLevel;
import app.logutil.LogHelper;
import app.piv.CardKeyType;
import app.piv.CardSlot;
import app.piv.PivCard;
import app.sessions.SessionProvider;

public final class DeferredTask implements Callable {
    public final int kind;
    public final Object first, second, third;

    public DeferredTask(Object x, Object y, Object z, int t) {
        kind = t;
        first = x;
        second = y;
        third = z;
    }

    @Override
    public final Object call() {
        // Only 0 is matched explicitly; every other value, including negatives, falls through to
        // the key agreement branch.
        switch (kind) {
            case 0: {
                WorkRunner worker = (WorkRunner) first;
                ArrayList inputs = (ArrayList) second;
                String it = (String) third;
                // The passed list is filled as a side effect before the lookup, so the caller gets
                // results from both the list and the return value.
                inputs.addAll(worker.database.w().listFor(it));
                return worker.database.v().getById(it);
            }
            default: {
                CardKeyAgreement.PrivateKeyRef builder = (CardKeyAgreement.PrivateKeyRef) first;
                SessionProvider authenticatorPool = (SessionProvider) second;
                ECPublicKey attestationCertificate = (ECPublicKey) third;
                Objects.requireNonNull(builder);
                PivCard yk = (PivCard) authenticatorPool.open();

                char[] authPassword = builder.pin;
                // Check PIN if previously provided
                if (authPassword != null) {
                    yk.verifyPin(authPassword);
                }

                ECPublicKey pk = (ECPublicKey) attestationCertificate;
                CardSlot keyAgreementSlot = builder.slot;
                Objects.requireNonNull(yk);
                CardKeyType pinKeyType = CardKeyType.fromKey(pk);
                // Coordinate length in bytes from the key type's bit length; for a 256-bit curve
                // this is 256 / 8 = 32, so the buffer below is 1 + 2 * 32 = 65 bytes.
                int pinLength = pinKeyType.params.bitLength / 8;
                LogSink logger = PivCard.LOGGER;
                LogHelper.log(LogLevel.DEBUG, logger, "Performing key agreement with key in slot {} of type {}", keyAgreementSlot, pinKeyType);
                // The 0x04 prefix goes first, then X, then Y, each converted to pinLength bytes;
                // array() returns the whole backing buffer.
                byte[] publicKey = ByteBuffer.allocate(1 + 2 * pinLength)
                        // Use the ECC uncompressed point format
                        .put(((byte) 0x04))
                        .put(PivCard.toFixedBytes(
                                pk.getW().getAffineX(), pinLength))
                        .put(PivCard.toFixedBytes(
                                pk.getW().getAffineY(), pinLength))
                        .array();
                Object keyAgreementResponse = yk.useKey(keyAgreementSlot, pinKeyType, publicKey, true);
                return keyAgreementResponse;
            }
        }
    }
}
