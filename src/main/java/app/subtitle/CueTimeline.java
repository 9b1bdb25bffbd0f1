/*
 * Serves a fixed list of WebVTT cues as a media3 Subtitle, telling which cues show at a given time
 * and when the display next changes. The constructor flattens each cue's start and end into one
 * array kept in cue order, which is used for active-cue checks. It also keeps a sorted copy of the
 * same times, which is used for event queries.
 */
package app.subtitle;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.webvtt.WebvttCueInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class CueTimeline implements Subtitle {
    private final List<WebvttCueInfo> cues;
    private final long[] interleavedTimes;
    private final long[] sortedTimes;

    private static int compareStart(WebvttCueInfo cue, WebvttCueInfo cue2) {
        return Long.compare(cue.startTimeUs, cue2.startTimeUs);
    }

    public CueTimeline(List<WebvttCueInfo> cues) {
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        // Slot 2i holds cue i's start and slot 2i+1 its end. For example, cues [0,500) and
        // [200,900) give 0,500,200,900, sorted to 0,200,500,900. Equal times are kept, so they
        // count as separate events.
        this.interleavedTimes = new long[(cues.size() * 2)];
        for (int i = 0; i < cues.size(); i++) {
            WebvttCueInfo cue = cues.get(i);
            int base = i * 2;
            this.interleavedTimes[base] = cue.startTimeUs;
            this.interleavedTimes[base + 1] = cue.endTimeUs;
        }
        long[] times = this.interleavedTimes;
        long[] copy = new long[times.length];
        this.sortedTimes = copy;
        System.arraycopy(times, 0, copy, 0, times.length);
        Arrays.sort(this.sortedTimes);
    }

    @Override
    public int getNextEventTimeIndex(long time) {
        // Finds the first time strictly after the given one. With 0,200,500,900, time 200 gives
        // index 2, and time 900 gives the array length, which is returned as -1.
        int index = Util.binarySearchCeil(this.sortedTimes, time, false, false);
        if (index < this.sortedTimes.length) {
            return index;
        }
        return -1;
    }

    @Override
    public List<androidx.media3.common.text.Cue> getCues(long time) {
        List<androidx.media3.common.text.Cue> result = new ArrayList<>();
        List<WebvttCueInfo> unsetLineCues = new ArrayList<>();
        for (int i = 0; i < this.cues.size(); i++) {
            long[] times = this.interleavedTimes;
            int base = i * 2;
            // Start is inclusive and end exclusive, so at time 500 only the [200,900) cue from the
            // example above shows.
            if (times[base] <= time && time < times[base + 1]) {
                WebvttCueInfo cue = this.cues.get(i);
                // cues without a line position are stacked below by start time
                if (cue.cue.line == -3.4028235E38f) {
                    unsetLineCues.add(cue);
                } else {
                    result.add(cue.cue);
                }
            }
        }
        Collections.sort(unsetLineCues, (first, second) -> compareStart(first, second));
        for (int index = 0; index < unsetLineCues.size(); index++) {
            // After sorting by start time, the earliest cue gets line -1, the next -2, and so on.
            result.add(unsetLineCues.get(index).cue.buildUpon().setLine(-1 - index, 1).build());
        }
        return result;
    }

    @Override
    public long getEventTime(int i) {
        // Valid indices run from 0 to getEventTimeCount() minus one, and anything else fails the
        // argument check.
        androidx.media3.common.util.Assertions.checkArgument(i >= 0);
        androidx.media3.common.util.Assertions.checkArgument(i < this.sortedTimes.length);
        return this.sortedTimes[i];
    }

    @Override
    public int getEventTimeCount() {
        return this.sortedTimes.length;
    }
}
