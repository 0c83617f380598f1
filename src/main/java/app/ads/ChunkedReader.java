/*
 * Creates a seeking reader for an upload task between start and end. The base class gets a
 * converter and a searcher bound to the task, an estimated chunk length and a minimum chunk size
 * of at least 6.
 */
package app.ads;

public final class ChunkedReader extends SearchSeekerBase {

    public ChunkedReader(UploadTask task, int requestChunkSize, long start, long end) {
        super(new SeekConverter(task, 1), new SeekSearcher(task, requestChunkSize),
                task.durationUs(), task.totalSamples, start, end,
                computeBufferLength(task), Math.max(6, task.minChunkSize));
    }

    // Estimated size of one chunk, from the chunk size bounds or else from the segment layout.
    private static long computeBufferLength(UploadTask task) {
        long bufferLength;
        int maxChunkSize = task.maxChunkSize;
        if (maxChunkSize > 0) {
            // Midpoint of the bounds plus one: max 1000 and min 200 give 601.
            bufferLength = ((long) maxChunkSize + task.minChunkSize) / 2L + 1L;
        } else {
            int segDurationMs = task.segDurationMs;
            // Uses the segment duration only when it equals the max and is positive, else 4096.
            // That value times channels times bits per sample, over 8, plus 64.
            bufferLength = ((segDurationMs == task.maxSegDurationMs)
                    && (segDurationMs > 0) ? segDurationMs : 4096L)
                    * task.channelCount * task.bitsPerSample / 8L + 64L;
        }
        return bufferLength;
    }


}
