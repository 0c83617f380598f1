/*
 * Sink interface for media samples: it takes formats, encryption data, and bytes from a DataReader
 * or a byte buffer, plus per-sample metadata.
 */
package app.ads;

public interface SampleWriter {
    void sendSample(long j, int i, int i2, int i3, CryptoData cryptoData);

    void writeBytes(ParsableBytes bytes, int i, int i2);

    void writeEncryption(MediaFormat format);

    void writeFormat(ParsableBytes bytes, int i);

    int readInto(DataReader dataReader, int l, boolean z, int i);

    int readData(DataReader dataReader, int i, boolean z);
}
