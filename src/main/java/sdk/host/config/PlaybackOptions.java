/*
 * Carries playback options. Of the constructor's ten arguments only mode is kept, and getMode
 * returns it.
 */
package sdk.host.config;

public class PlaybackOptions {

    public int mode;

    public PlaybackOptions(int mode, boolean autoPlay, int duration, int transition, int back, float streaming_rate_secs, float live_drift_secs, long state_transition_memory_secs, float profiler_rate_secs, float global_perf_log_interval_secs) {

        this.mode = mode;

    }

    public int getMode() {
        return mode;
    }

}
