/*
 * parseHeader turns a 32-bit MPEG audio frame header into bitrate, frame size, channel count,
 * sample rate, a version string and samples per frame, and stores the raw version index in mode.
 * Every rejection returns false before any field is written. When it returns true, all seven
 * fields come from this header. Rate, bitrate and version values come from static arrays and
 * helpers of another class.
 */
package app.ads;

public final class MpegFrameHeader {
    public int bitrate;

    public int frameSize;

    public int channelCount;

    public int sampleRate;

    public String version;

    public int samplesPerFrame;

    public int mode;

    // Decodes the fields packed into a 32-bit MPEG audio frame header.
    public final boolean parseHeader(int header) {
        if (com.google.gson.internal.b_2.y(header)) {
            // Bits 19-20 hold the version index; 1 is reserved and rejected.
            int versionIndex = header >>> 19 & 3;
            if (versionIndex == 1) {
                return false;
            }
            int layerIndex = header >>> 17 & 3;
            if (layerIndex == 0) {
                return false;
            }
            // Bits 12-15 index the bitrate. 0 (free format) also returns false, and 15 is invalid.
            int bitrateIndex = header >>> 12 & 15;
            if (bitrateIndex != 0) {
                if (bitrateIndex == 15) {
                    return false;
                }
                // Bits 10-11 select the base sample rate; 3 is reserved.
                int sampleRateIndex = header >>> 10 & 3;
                if (sampleRateIndex == 3) {
                    return false;
                }
                // mode holds the version index, not the channel mode.
                this.mode = versionIndex;
                this.version = com.google.gson.internal.b_2.q[3 - layerIndex];
                int rate = com.google.gson.internal.b_2.v_3[sampleRateIndex];
                this.sampleRate = rate;
                // Index 2 halves the base rate and index 0 quarters it: a base of 44100 becomes
                // 22050 or 11025.
                if (versionIndex == 2) {
                    rate = rate / 2;
                    this.sampleRate = rate;
                } else if (versionIndex == 0) {
                    rate = rate / 4;
                    this.sampleRate = rate;
                }
                // Bit 9 is the padding flag, one extra slot in the frame.
                int padding = header >>> 9 & 1;
                this.samplesPerFrame = com.google.gson.internal.b_2.x(versionIndex, layerIndex);
                int coefficient;
                int frameBitrate;
                if (layerIndex == 3) {
                    if (versionIndex == 3) {
                        // Index 0 was rejected above, so the arrays are read one position lower.
                        frameBitrate = com.google.gson.internal.b_2.w[bitrateIndex - 1];
                    } else {
                        frameBitrate = com.google.gson.internal.b_2.x[bitrateIndex - 1];
                    }
                    this.bitrate = frameBitrate;
                    this.frameSize = (frameBitrate * 12 / rate + padding) * 4;
                } else {
                    // Layers II and III use 144, except Layer III outside version index 3, which
                    // switches to 72.
                    coefficient = 144;
                    if (versionIndex == 3) {
                        if (layerIndex == 2) {
                            frameBitrate = com.google.gson.internal.b_2.y[bitrateIndex - 1];
                        } else {
                            frameBitrate = com.google.gson.internal.b_2.z[bitrateIndex - 1];
                        }
                        this.bitrate = frameBitrate;
                        this.frameSize = androidx.activity.f_2.a(frameBitrate, 144, rate, padding);
                    } else {
                        if (layerIndex == 1) {
                            coefficient = 72;
                        }
                        this.bitrate = com.google.gson.internal.b_2.A[bitrateIndex - 1];
                        this.frameSize = androidx.activity.f_2.a(coefficient, this.bitrate, rate, padding);
                    }
                }
                // Bits 6-7 are the channel mode: 3 means one channel, any other value two.
                if (((header >> 6) & 3) == 3) {
                    this.channelCount = 1;
                } else {
                    this.channelCount = 2;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
