/*
 * Keeps the ordered chain of media periods for playback, linked by each holder's next field. The
 * chain runs from the front period being played, through the one being read, to the loading period
 * at the end. enqueueNextPeriod adds periods at the end and removeFrontPeriod drops them from the
 * front. removeAfter trims later entries when a timeline, repeat, shuffle or duration change makes
 * them wrong. Most lookups fill the shared periodHolder and windowHolder scratch objects, so their
 * results must be read before the next lookup. Changes to the chain post a snapshot of the ids to
 * the handler.
 */
package app.ads;

import android.util.Pair;

import java.util.Objects;

import tasks.DispatchTask;

public final class PeriodQueue {

    public final HandlerWrapper handler;
    /**
     * Front of the chain, the period being played; null when the queue is empty.
     */
    public MediaPeriodHolder head;
    /**
     * The holder whose samples are being read, at or after head. advanceReading moves it forward,
     * and removeAfter resets it to head when it removes this holder.
     */
    public MediaPeriodHolder reading;
    /**
     * Last holder, the one still loading; new periods are linked after it.
     */
    public MediaPeriodHolder tail;
    /**
     * Scratch Window and Period that Timeline lookups fill and every method reuses instead of
     * allocating; their contents hold only until the next lookup.
     */
    public final Window windowHolder;
    public final Period periodHolder;
    public final PlaybackHost playerHost;
    /**
     * repeatMode and shuffleEnabled go into every getNextPeriodIndex call, so they decide which
     * period follows another.
     */
    public int repeatMode;
    public boolean shuffleEnabled;
    /**
     * Next unused window sequence number; a period that needs a new number takes it and increments
     * it.
     */
    public long nextUid;
    /**
     * When the queue empties, these hold the uid and window sequence number of the last front
     * period, so resolveMediaPeriodId can reuse that number for the same window.
     * lastPeriodPosition stores a window sequence number, and enqueueNextPeriod clears the uid.
     */
    public Object lastPeriodUid;
    public long lastPeriodPosition;
    /**
     * Number of holders in the chain, kept in step with each link and release.
     */
    public int length;

    public final MediaPeriodHolder getLoadingPeriod() {
        return this.tail;
    }

    public final MediaPeriodHolder getFrontPeriod() {
        return this.head;
    }

    public final MediaPeriodHolder getReadingPeriod() {
        return this.reading;
    }

    /**
     * Stores the mode and rechecks the queue against it; false means the reading period was
     * removed and reading restarts from the front.
     */
    public final boolean updateRepeatMode(Timeline timeline, int repeatMode) {
        this.repeatMode = repeatMode;
        return this.updateQueuedPeriods(timeline);
    }

    public final boolean updateShuffleMode(Timeline timeline, boolean shuffleEnabled) {
        this.shuffleEnabled = shuffleEnabled;
        return this.updateQueuedPeriods(timeline);
    }

    /**
     * Compares by identity with the loading holder's media period.
     */
    public final boolean isLoadingPeriod(MediaPeriod mediaPeriod) {
        MediaPeriodHolder loading = this.tail;
        return loading != null && loading.mediaPeriod == mediaPeriod;
    }

    /**
     * Renderer positions include each holder's rendererOffset, so subtracting it gives a position
     * in the period: renderer 1000000005000 with offset 1000000000000 means 5000 into the period.
     * An unprepared loading period is skipped.
     */
    public final void reevaluateBuffer(long rendererPosition) {
        MediaPeriodHolder loading = this.tail;
        if (loading != null) {
            Checks.checkState(loading.isLoadingMediaPeriod());
            if (loading.prepared) {
                loading.mediaPeriod.reevaluateBuffer(rendererPosition - loading.rendererOffset);
            }
        }
    }

    /**
     * An empty queue always wants a first period. Otherwise the next period loads only when the
     * loading period is not final, is fully buffered and has a duration other than
     * -9223372036854775807L.
     */
    public final boolean shouldLoadNextPeriod() {
        MediaPeriodHolder loading = this.tail;
        if (loading != null) {
            if (!loading.info.isFinal && loading.isFullyBuffered() && this.tail.info.duration != -9223372036854775807L) {
                // At most 100 periods are buffered ahead.
                return this.length < 100;
            }
            return false;
        }
        return true;
    }

    /**
     * With nothing queued, the info comes straight from playbackInfo; otherwise it describes the
     * period after the loading one, with époch used as the renderer position.
     */
    public final MediaPeriodInfo getNextMediaPeriodInfo(long époch, PlaybackInfo playbackInfo) {
        MediaPeriodHolder loading = this.tail;
        return loading == null ? this.getMediaPeriodInfo(playbackInfo.timeline, playbackInfo.periodId, playbackInfo.requestedContentPosition, playbackInfo.position)
                : this.getUpdatedPeriodInfo(playbackInfo.timeline, loading, époch);
    }

    public final MediaPeriodHolder enqueueNextPeriod(
            RendererCapabilities[] capabilities,
            TrackSelector trackSelector,
            Allocator allocator,
            MediaSourceList mediaSourceList,
            MediaPeriodInfo info,
            TrackSelectorResult emptyResult) {
        // The first period starts at a large fixed renderer offset.
        long rendererOffset = this.tail == null
                ? 1000000000000L
                : (this.tail.rendererOffset + this.tail.info.duration - info.startPosition);
        // The offset puts the new period's start right where the previous one ends: offset
        // 1000000000000, duration 10000 and new start 2000 give 1000000008000, so position 2000
        // lands at renderer time 1000000010000.
        MediaPeriodHolder holder = new MediaPeriodHolder(capabilities, rendererOffset, trackSelector, allocator, mediaSourceList, info, emptyResult);
        MediaPeriodHolder previousTail = this.tail;
        if (previousTail != null) {
            if (holder != previousTail.next) {
                // The previous tail's track selections are disabled while its next link changes
                // and enabled again afterwards.
                previousTail.disableTrackSelections();
                previousTail.next = holder;
                previousTail.enableTrackSelections();
            }
        } else {
            // The first period queued is both the front and the reading period.
            this.head = holder;
            this.reading = holder;
        }

        // Once a period is queued, window sequence numbers come from the holders, so the
        // remembered last period is dropped.
        this.lastPeriodUid = null;
        this.tail = holder;
        this.length++;
        this.notifyQueueUpdate();
        return holder;
    }

    public final MediaPeriodHolder advanceReading() {
        // Requires a reading period that has a successor; Checks.checkState rejects any other
        // state.
        Checks.checkState(this.reading != null && this.reading.next != null);
        this.reading = this.reading.next;
        this.notifyQueueUpdate();
        return this.reading;
    }

    public final MediaPeriodHolder removeFrontPeriod() {
        MediaPeriodHolder front = this.head;
        if (front == null) {
            return null;
        } else {
            // If the front is being read, reading moves on with it so it does not stay on the
            // released holder.
            if (front == this.reading) {
                this.reading = this.reading.next;
            }

            this.head.release();
            --this.length;
            // When the last holder goes, its uid and window sequence number are kept for
            // resolveMediaPeriodId.
            if (this.length == 0) {
                this.tail = null;
                MediaPeriodHolder oldHead = this.head;
                this.lastPeriodUid = oldHead.uid;
                this.lastPeriodPosition = oldHead.info.id.windowSequenceNumber;
            }

            this.head = this.head.next;
            this.notifyQueueUpdate();
            return this.head;
        }
    }

    /**
     * Remembers the front period's uid and window sequence number, then releases every holder from
     * the front and resets the queue. An empty queue is left as it is, with no notification.
     */
    public final void clear() {
        if (this.length != 0) {
            MediaPeriodHolder holder = this.head;
            Checks.checkNotNull(holder);
            this.lastPeriodUid = holder.uid;
            this.lastPeriodPosition = holder.info.id.windowSequenceNumber;

            while (holder != null) {
                holder.release();
                holder = holder.next;
            }

            this.head = null;
            this.tail = null;
            this.reading = null;
            this.length = 0;
            this.notifyQueueUpdate();
        }
    }

    /**
     * Walks the queue against the period order the timeline gives under the current repeat and
     * shuffle settings. Holders in one timeline period are skipped until the one marked last in
     * that period. The holder after it must be in the expected next period; if not, everything
     * after the current holder is removed and its info is refreshed. For example, with A then B
     * queued, if shuffle makes C follow A, B is removed. Returns false when that removal took the
     * reading period, and true for an empty queue.
     */
    public final boolean updateQueuedPeriods(Timeline timeline) {
        MediaPeriodHolder holder = this.head;
        if (holder == null) {
            return true;
        } else {
            int periodIndex = timeline.indexOfPeriod(holder.uid);

            while (true) {
                periodIndex = timeline.getNextPeriodIndex(periodIndex, this.periodHolder, this.windowHolder, this.repeatMode, this.shuffleEnabled);

                MediaPeriodHolder next;
                while (true) {
                    next = holder.next;
                    if (next == null || holder.info.isLastInTimelinePeriod) {
                        break;
                    }
                    holder = next;
                }

                // An index of -1 means no period follows, so any holders after this one are
                // dropped too.
                if (periodIndex == -1 || next == null || timeline.indexOfPeriod(next.uid) != periodIndex) {
                    boolean readingRemoved = this.removeAfter(holder);
                    holder.info = this.getUpdatedMediaPeriodInfo(timeline, holder.info);
                    return !readingRemoved;
                }

                holder = next;
            }
        }
    }

    /**
     * Refreshes each holder's info for a changed timeline, front to back. The front keeps its id
     * and gets new flags and duration. Each later holder is recomputed from its predecessor; if
     * that gives no info, or a different id or start position, it and everything after it are
     * removed. Returns false when reading must restart, and true when the whole queue still fits.
     */
    public final boolean updatePeriods(Timeline timeline, long rendererPosition, long maxRendererReadPosition) {
        MediaPeriodHolder previous = null;

        for (MediaPeriodHolder holder = this.head; holder != null; holder = holder.next) {
            MediaPeriodInfo oldInfo = holder.info;
            MediaPeriodInfo newInfo;
            if (previous == null) {
                newInfo = this.getUpdatedMediaPeriodInfo(timeline, oldInfo);
            } else {
                newInfo = this.getUpdatedPeriodInfo(timeline, previous, rendererPosition);
                if (newInfo == null) {
                    return !this.removeAfter(previous);
                }

                if (oldInfo.startPosition != newInfo.startPosition || !oldInfo.id.equals(newInfo.id)) {
                    return !this.removeAfter(previous);
                }
            }

            // The old requested content position is carried over, so a timeline update does not
            // change it.
            holder.info = newInfo.copyWithRequestedContentPosition(oldInfo.requestedContentPosition);
            long oldDuration = oldInfo.duration;
            long newDuration = newInfo.duration;
            // A known duration that changed invalidates everything after this holder. For example,
            // offset 1000000000000 and new duration 5000 give newEnd 1000000005000. If this is the
            // reading holder and the renderer has read to 1000000006000, reading is affected and
            // false is returned. A new duration of -9223372036854775807L sets no end.
            if (oldDuration != -9223372036854775807L && oldDuration != newDuration) {
                holder.updateClipping();
                long newEnd = newInfo.duration == -9223372036854775807L ? Long.MAX_VALUE : newInfo.duration + holder.rendererOffset;
                boolean readingAffected;
                if (holder == this.reading) {
                    Objects.requireNonNull(holder.info);
                    // A maxRendererReadPosition of Long.MIN_VALUE also counts as affected.
                    readingAffected = maxRendererReadPosition == Long.MIN_VALUE || maxRendererReadPosition >= newEnd;
                } else {
                    readingAffected = false;
                }
                return !this.removeAfter(holder) && !readingAffected;
            }

            previous = holder;
        }

        return true;
    }

    /**
     * Loads the period for periodUid into periodHolder and rejects a null ad group at
     * adGroupIndex; the result is 0.
     */
    public final long resolvePeriodIndex(Timeline timeline, Object periodUid, int adGroupIndex) {
        timeline.getPeriodByUid(periodUid, this.periodHolder);
        Objects.requireNonNull(this.periodHolder.adPlaybackState.getAdGroup(adGroupIndex));
        Objects.requireNonNull(this.periodHolder.adPlaybackState.getAdGroup(adGroupIndex));
        return 0L;
    }

    /**
     * Computes the info for the period after holder. startOffset is how far past the renderer
     * position the holder ends, and it projects default start positions: offset 1000000000000,
     * duration 8000 and renderer at 1000000003000 give 5000. Inside the same timeline period the
     * next item is an ad or content. At the period's end, repeat and shuffle choose the next
     * timeline period. Returns null when nothing follows or a needed position cannot be resolved.
     */
    public final MediaPeriodInfo getUpdatedPeriodInfo(
            Timeline timeline, MediaPeriodHolder holder, long rendererPosition) {
        MediaPeriodInfo info = holder.info;
        long bufferedEnd = holder.rendererOffset + info.duration;
        boolean lastInPeriod = info.isLastInTimelinePeriod;
        long startOffset = bufferedEnd - rendererPosition;
        long requestedContentPosition = 0L;
        if (!lastInPeriod) {
            MediaPeriodIdBase id = info.id;
            timeline.getPeriodByUid(id.periodUid, this.periodHolder);
            Object adPeriodUid;
            long adContentPosition;
            int adGroupIndex;
            int adIndex;
            Object contentPeriodUid;
            long contentRequestedPosition;
            long contentStartPosition;
            if (id.isAd()) {
                adGroupIndex = id.adGroupIndex;
                // An ad group whose count is -1 returns null, so nothing is queued after this ad
                // yet.
                if (this.periodHolder.adPlaybackState.getAdGroup(adGroupIndex).count == -1) {
                    return null;
                }
                Period period = this.periodHolder;
                int currentAdIndex = id.adIndexInAdGroup;
                adIndex = period.adPlaybackState.getAdGroup(adGroupIndex).getNextAdIndexToPlay(currentAdIndex);
                if (adIndex < 0) {
                    adPeriodUid = id.periodUid;
                    adContentPosition = info.requestedContentPosition;
                    return this.createAdPeriodInfo(timeline, adPeriodUid, adGroupIndex, adIndex, adContentPosition, id.windowSequenceNumber);
                }
                long contentPosition = info.requestedContentPosition;
                // With no requested content position, the window's default position, projected
                // forward by startOffset, becomes the content start; if the timeline cannot
                // resolve it, null is returned.
                if (contentPosition == -9223372036854775807L) {
                    Window window = this.windowHolder;
                    Period windowPeriod = this.periodHolder;
                    Pair pair = timeline.getPeriodPosition(window, windowPeriod, windowPeriod.windowIndex, -9223372036854775807L, Math.max(0L, startOffset));
                    if (pair == null) {
                        return null;
                    }
                    contentPosition = (Long) pair.second;
                }
                this.resolvePeriodIndex(timeline, id.periodUid, id.adGroupIndex);
                contentPeriodUid = id.periodUid;
                contentStartPosition = Math.max(0L, contentPosition);
                contentRequestedPosition = info.requestedContentPosition;
            } else {
                int nextAdGroupIndex = id.nextAdGroupIndex;
                if (nextAdGroupIndex != -1) {
                    Period period = this.periodHolder;
                    period.getAdGroupCount();
                    if (nextAdGroupIndex == -1) {
                        period.adPlaybackState.getAdGroup(-1);
                        EmptyValue emptyValue = SharedDefaults.EMPTY;
                    }
                }
                adIndex = this.periodHolder.getFirstAdIndexToPlay(id.nextAdGroupIndex);
                this.periodHolder.isServerSideInsertedAdGroup(id.nextAdGroupIndex);
                Period period = this.periodHolder;
                int groupIndex = id.nextAdGroupIndex;
                // An index other than the group's count queues that ad next, with its content
                // position set to this info's duration; an index equal to the count falls through
                // to content starting at 0.
                if (adIndex != period.adPlaybackState.getAdGroup(groupIndex).count) {
                    adPeriodUid = id.periodUid;
                    adGroupIndex = id.nextAdGroupIndex;
                    adContentPosition = info.duration;
                    return this.createAdPeriodInfo(timeline, adPeriodUid, adGroupIndex, adIndex, adContentPosition, id.windowSequenceNumber);
                }
                this.resolvePeriodIndex(timeline, id.periodUid, id.nextAdGroupIndex);
                contentPeriodUid = id.periodUid;
                contentRequestedPosition = info.duration;
                contentStartPosition = 0L;
            }
            return this.createPeriodInfoNonAd(timeline, contentPeriodUid, contentStartPosition, contentRequestedPosition, id.windowSequenceNumber);
        }
        // At the end of the timeline period, repeat and shuffle give the following period index;
        // -1 ends the queue and returns null.
        int nextPeriodIndex = timeline.getNextPeriodIndex(timeline.indexOfPeriod(info.id.periodUid), this.periodHolder,
                this.windowHolder, this.repeatMode, this.shuffleEnabled);
        if (nextPeriodIndex != -1) {
            int windowIndex = timeline.getPeriodByIndex(nextPeriodIndex, this.periodHolder, true).windowIndex;
            Object nextPeriodUid = this.periodHolder.uid;
            Objects.requireNonNull(nextPeriodUid);
            long windowSequenceNumber = info.id.windowSequenceNumber;
            long startPosition;
            // A next period that opens its window starts at the window's default position
            // projected by startOffset. It reuses the window sequence number of a queued next
            // holder with the same uid, or else takes a new one from nextUid. Any other next
            // period starts at 0 in the same window sequence.
            if (timeline.getWindowByIndex(windowIndex, this.windowHolder, 0L).firstPeriodIndex == nextPeriodIndex) {
                Pair pair = timeline.getPeriodPosition(this.windowHolder, this.periodHolder, windowIndex, -9223372036854775807L, Math.max(0L, startOffset));
                if (pair == null) {
                    return null;
                }
                nextPeriodUid = pair.first;
                startPosition = (Long) pair.second;
                MediaPeriodHolder next = holder.next;
                if (next != null && next.uid.equals(nextPeriodUid)) {
                    windowSequenceNumber = next.info.id.windowSequenceNumber;
                } else {
                    windowSequenceNumber = this.nextUid;
                    this.nextUid = 1L + windowSequenceNumber;
                }
                requestedContentPosition = -9223372036854775807L;
            } else {
                startPosition = 0L;
            }
            MediaPeriodId periodId = createPeriodId(timeline, nextPeriodUid, startPosition, windowSequenceNumber, this.windowHolder, this.periodHolder);
            if (requestedContentPosition != -9223372036854775807L && info.requestedContentPosition != -9223372036854775807L) {
                timeline.getPeriodByUid(info.id.periodUid, this.periodHolder).getAdGroupCount();
                Objects.requireNonNull(this.periodHolder.adPlaybackState);
            }
            return this.getMediaPeriodInfo(timeline, periodId, requestedContentPosition, startPosition);
        }
        return null;
    }

    /**
     * Rebuilds the info for the same id and positions after a timeline change, recomputing the
     * last-in-period, last-in-timeline and last-in-window flags. Ads take their ad duration, and
     * content with no next ad group takes the period duration. Content before an ad group gets end
     * position and duration 0.
     */
    public final MediaPeriodInfo getUpdatedMediaPeriodInfo(Timeline timeline, MediaPeriodInfo info) {
        MediaPeriodId id = info.id;
        boolean lastInPeriod = isNonAdWithoutNext(id);
        boolean lastInTimeline = this.isLastPeriodInTimeline(timeline, id);
        boolean lastInWindow = this.isLastPeriodInWindow(timeline, id, lastInPeriod);
        timeline.getPeriodByUid(info.id.periodUid, this.periodHolder);
        int nextAdGroupIndex;
        long endPosition;
        if (!id.isAd() && (nextAdGroupIndex = id.nextAdGroupIndex) != -1) {
            this.periodHolder.getAdGroupTime(nextAdGroupIndex);
            endPosition = 0L;
        } else {
            endPosition = -9223372036854775807L;
        }

        long duration;
        if (id.isAd()) {
            duration = this.periodHolder.getAdDuration(id.adGroupIndex, id.adIndexInAdGroup);
        } else if (endPosition != -9223372036854775807L) {
            endPosition = 0L;
            duration = 0L;
        } else {
            duration = this.periodHolder.duration;
        }

        if (id.isAd()) {
            this.periodHolder.isServerSideInsertedAdGroup(id.adGroupIndex);
        } else {
            int groupIndex = id.nextAdGroupIndex;
            if (groupIndex != -1) {
                this.periodHolder.isServerSideInsertedAdGroup(groupIndex);
            }
        }

        return new MediaPeriodInfo(id, info.startPosition, info.requestedContentPosition, endPosition, duration, false,
                lastInPeriod, lastInTimeline, lastInWindow);
    }

    /**
     * True for content with no ad group after it; this value serves as the last-in-period flag.
     */
    public static final boolean isNonAdWithoutNext(MediaPeriodId id) {
        boolean result;
        if (!id.isAd() && id.nextAdGroupIndex == -1) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * True only when the period's window is not dynamic, no period follows under the current
     * repeat and shuffle settings, and lastInPeriod holds.
     */
    public final boolean isLastPeriodInWindow(
            Timeline timeline, MediaPeriodId id, boolean lastInPeriod) {
        int periodIndex = timeline.indexOfPeriod(id.periodUid);
        return !timeline.getWindowByIndex(
                timeline.getPeriodByIndex(periodIndex, this.periodHolder, false).windowIndex, this.windowHolder, 0L).isDynamic
                && timeline.getNextPeriodIndex(periodIndex, this.periodHolder,
                this.windowHolder, this.repeatMode, this.shuffleEnabled)
                == -1
                && lastInPeriod;
    }

    /**
     * True only for content with no pending ad group whose period index equals its window's
     * lastPeriodIndex.
     */
    public final boolean isLastPeriodInTimeline(Timeline timeline, MediaPeriodId id) {
        if (!isNonAdWithoutNext(id)) {
            return false;
        } else {
            int windowIndex = timeline.getPeriodByUid(
                    id.periodUid, this.periodHolder).windowIndex;
            int periodIndex = timeline.indexOfPeriod(id.periodUid);
            return timeline.getWindowByIndex(windowIndex, this.windowHolder, 0L).lastPeriodIndex
                    == periodIndex;
        }
    }

    /**
     * Posts a snapshot of the queued ids, front to back, plus the reading id (null if none) to the
     * handler. Listeners therefore see it later on that handler's thread, not during this call.
     * The handler must be a SystemHandlerWrapper.
     */
    public final void notifyQueueUpdate() {
        CollectionBuilder builder = new ListBuilder();

        for (MediaPeriodHolder holder = this.head; holder != null; holder = holder.next) {
            builder.add(holder.info.id);
        }

        MediaPeriodHolder readingHolder = this.reading;
        MediaPeriodId readingId;
        if (readingHolder == null) {
            readingId = null;
        } else {
            readingId = readingHolder.info.id;
        }

        HandlerWrapper handlerWrapper = this.handler;
        DispatchTask task = new DispatchTask(this, builder, readingId, 1);
        ((SystemHandlerWrapper) handlerWrapper).handler.post(task);
    }

    /**
     * Loads periodHolder, then builds ad info or content info depending on whether the id is an
     * ad.
     */
    public final MediaPeriodInfo getMediaPeriodInfo(Timeline timeline, MediaPeriodId id, long requestedContentPosition,
            long startPosition) {
        timeline.getPeriodByUid(id.periodUid, this.periodHolder);
        return id.isAd()
                ? this.createAdPeriodInfo(
                timeline, id.periodUid, id.adGroupIndex, id.adIndexInAdGroup, requestedContentPosition, id.windowSequenceNumber)
                : this.createPeriodInfoNonAd(
                timeline, id.periodUid, startPosition, requestedContentPosition, id.windowSequenceNumber);
    }

    /**
     * Picks a window sequence number for periodUid, trying in order: the remembered last period if
     * it is in the same window, a queued holder for the same period, a queued holder in the same
     * window, then a new number from nextUid. A new number taken while the queue is empty is
     * remembered as the last period.
     */
    public final MediaPeriodId resolveMediaPeriodId(Timeline timeline, Object periodUid,
            long position) {
        int windowIndex = timeline.getPeriodByUid(periodUid, this.periodHolder).windowIndex;
        Object lastUid = this.lastPeriodUid;
        int lastIndex;
        long windowSequenceNumber;
        if (lastUid != null && (lastIndex = timeline.indexOfPeriod(lastUid)) != -1
                && timeline.getPeriodByIndex(lastIndex, this.periodHolder, false).windowIndex == windowIndex) {
            windowSequenceNumber = this.lastPeriodPosition;
        } else {
            MediaPeriodHolder holder = this.head;
            search:
            while (true) {
                if (holder == null) {
                    // No holder for this period; look for one in the same window.
                    holder = this.head;
                    while (true) {
                        if (holder == null) {
                            windowSequenceNumber = this.nextUid;
                            this.nextUid = 1L + windowSequenceNumber;
                            if (this.head == null) {
                                this.lastPeriodUid = periodUid;
                                this.lastPeriodPosition = windowSequenceNumber;
                            }
                            break search;
                        }
                        int index = timeline.indexOfPeriod(holder.uid);
                        if (index != -1 && timeline.getPeriodByIndex(index, this.periodHolder, false).windowIndex == windowIndex) {
                            break;
                        }
                        holder = holder.next;
                    }
                } else if (!holder.uid.equals(periodUid)) {
                    holder = holder.next;
                    continue;
                }
                windowSequenceNumber = holder.info.id.windowSequenceNumber;
                break;
            }
        }

        timeline.getPeriodByUid(periodUid, this.periodHolder);
        timeline.getWindowByIndex(this.periodHolder.windowIndex, this.windowHolder, 0L);
        int periodIndex = timeline.indexOfPeriod(periodUid);
        // Steps periodIndex down through the window's earlier periods, loading each one, and
        // returns once it passes the window's firstPeriodIndex.
        while (true) {
            Window window = this.windowHolder;
            if (periodIndex < window.firstPeriodIndex) {
                return createPeriodId(timeline, periodUid, position, windowSequenceNumber, window, this.periodHolder);
            }
            timeline.getPeriodByIndex(periodIndex, this.periodHolder, true);
            this.periodHolder.getAdGroupCount();
            Period period = this.periodHolder;
            long duration = period.duration;
            period.adPlaybackState.getAdGroup(-1);
            EmptyValue emptyValue = SharedDefaults.EMPTY;
            periodIndex--;
        }
    }

    /**
     * Returns a content id with the given window sequence number and next ad group -1, filling
     * window and period with the lookup results for periodUid along the way.
     */
    public static MediaPeriodId createPeriodId(Timeline timeline, Object periodUid, long position, long windowSequenceNumber, Window window, Period period) {
        timeline.getPeriodByUid(periodUid, period);
        timeline.getWindowByIndex(period.windowIndex, window, 0L);
        timeline.indexOfPeriod(periodUid);
        period.getAdGroupCount();
        timeline.getPeriodByUid(periodUid, period);
        period.adPlaybackState.getAdGroup(-1);
        EmptyValue emptyValue = SharedDefaults.EMPTY;
        return new MediaPeriodId(periodUid, windowSequenceNumber, -1);
    }

    public final MediaPeriodInfo createAdPeriodInfo(Timeline timeline, Object periodUid,
            int adGroupIndex, int adIndex, long contentPosition, long windowSequenceNumber) {
        // The duration comes from the ad itself; all three flags are false and the end position is
        // -9223372036854775807L.
        MediaPeriodId id = new MediaPeriodId(periodUid, adGroupIndex, adIndex, windowSequenceNumber);
        long adDuration = timeline
                .getPeriodByUid(periodUid, this.periodHolder)
                .getAdDuration(adGroupIndex, adIndex);
        if (adIndex == this.periodHolder.adPlaybackState.getAdGroup(adGroupIndex).getNextAdIndexToPlay(-1)) {
            this.periodHolder.getAdResumePosition();
        }

        Objects.requireNonNull(this.periodHolder.adPlaybackState.getAdGroup(adGroupIndex));
        long startPosition = adDuration != -9223372036854775807L && adDuration <= 0L ? Math.max(0L, -1L + adDuration) : 0L;

        return new MediaPeriodInfo(id, startPosition, contentPosition, -9223372036854775807L, adDuration, false,
                false, false, false);
    }

    public final MediaPeriodInfo createPeriodInfoNonAd(
            Timeline timeline, Object periodUid, long startPosition, long requestedContentPosition, long windowSequenceNumber) {
        timeline.getPeriodByUid(periodUid, this.periodHolder);
        Objects.requireNonNull(this.periodHolder);
        this.periodHolder.getAdGroupCount();
        MediaPeriodId id = new MediaPeriodId(periodUid, windowSequenceNumber, -1);
        boolean lastInPeriod = isNonAdWithoutNext(id);
        boolean lastInTimeline = this.isLastPeriodInTimeline(timeline, id);
        boolean lastInWindow = this.isLastPeriodInWindow(timeline, id, lastInPeriod);
        long duration = this.periodHolder.duration;
        // A start at or past a known duration moves to the last position: duration 5000 with start
        // 7000 gives 4999.
        if (duration != -9223372036854775807L && startPosition >= duration) {
            startPosition = Math.max(0L, duration - 1L);
        }

        return new MediaPeriodInfo(id, startPosition, requestedContentPosition, -9223372036854775807L,
                duration, false, lastInPeriod, lastInTimeline, lastInWindow);
    }

    /**
     * The scratch Period and Window are allocated once here and reused for every lookup.
     */
    public PeriodQueue(PlaybackHost playerHost, HandlerWrapper handler) {
        this.playerHost = playerHost;
        this.handler = handler;
        this.periodHolder = new Period();
        this.windowHolder = new Window();
    }

    /**
     * Makes holder the new tail and releases each holder after it, decrementing length for each.
     * If the reading holder is among them, reading falls back to the front and true is returned.
     * Calling it on the current tail changes nothing, posts nothing and returns false; holder must
     * be non-null.
     */
    public final boolean removeAfter(MediaPeriodHolder holder) {
        boolean readingRemoved = false;
        Checks.checkState(holder != null);
        if (holder.equals(this.tail)) return false;

        this.tail = holder;

        while (true) {
            holder = holder.next;
            if (holder == null) {
                break;
            }
            if (holder == this.reading) {
                this.reading = this.head;
                readingRemoved = true;
            }

            holder.release();
            --this.length;
        }

        MediaPeriodHolder newTail = this.tail;
        // The new tail's link is cut with its track selections disabled and re-enabled around the
        // change, as in enqueueNextPeriod.
        if (newTail.next != null) {
            newTail.disableTrackSelections();
            newTail.next = null;
            newTail.enableTrackSelections();
        }
        this.notifyQueueUpdate();
        return readingRemoved;
    }
}
