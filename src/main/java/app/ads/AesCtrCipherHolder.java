/*
 * Keeps one AES/CTR/NOPADDING Cipher per thread, created on that thread's first get.
 */
package app.ads;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class AesCtrCipherHolder extends ThreadLocal {
  @Override
public final Object initialValue() {
    try {
        return (Cipher) CryptoEngines.CIPHER.factory.getInstance("AES/CTR/NOPADDING");
    } catch (GeneralSecurityException e) {
      // initialValue cannot throw checked exceptions.
      throw new IllegalStateException(e);
    }
  }
}
