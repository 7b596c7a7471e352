/*
 * Wraps AudioManager to read and change the volume of one stream, expressing levels as integer
 * percentages of that stream's maximum. The fluent setStreamType and setFlags methods choose the
 * stream (music by default) and the flags passed to adjustments. setMinPercent sets the step size
 * used by the two offset methods. The percent-based setters convert a target percentage to a
 * volume index, write it with setStreamVolume and return the percentage read back from the stream,
 * which can differ from the one requested.
 */
package com.pelnotor.downloader.tools;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VolumeHelper {
    public static final int STREAM_DEFAULT = 0;
    public static final int STREAM_SYSTEM = AudioManager.STREAM_SYSTEM;
    public static final int STREAM_RING = AudioManager.STREAM_RING;
    public static final int STREAM_MUSIC = AudioManager.STREAM_MUSIC;
    public static final int STREAM_ALARM = AudioManager.STREAM_ALARM;
    public static final int STREAM_SECONDARY = 4;

    private final String TAG = "AudioManagerHelper";

    private final boolean enabled = true;

    private AudioManager audioManager;
    private int streamType = STREAM_MUSIC;
    private int flags = 0;
    /**
     * The number of percentage points added by applyPositiveOffset or removed by
     * applyNegativeOffset.
     */
    private int minPercent = 2;

    /**
     * These annotations exist only at source level, for lint checks on setStreamType and setFlags
     * arguments; flag = true lets the volume flags be combined with bitwise OR.
     */
    @IntDef(value = {
            STREAM_DEFAULT,
            STREAM_SYSTEM,
            STREAM_RING,
            STREAM_MUSIC,
            STREAM_ALARM,
            STREAM_SECONDARY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamType {
    }

    @IntDef(flag = true, value = {
            AudioManager.FLAG_ALLOW_RINGER_MODES,
            AudioManager.FLAG_PLAY_SOUND,
            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE,
            AudioManager.FLAG_SHOW_UI,
            AudioManager.FLAG_VIBRATE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface VolumeFlag {
    }


    public VolumeHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int applyPositiveOffset() {
        // Example: with a maximum of 15 and 6 steps set (40%), (2 + 40) × 15 = 630, which scales
        // to 6.3 and rounds up to 7. Rounding up makes the index rise even when the percentage
        // step is smaller than one volume step.
        double percentVolumeTmp = (minPercent + getVolumePercent()) * getMaxVolume();
        int newVolume = (int) Math.ceil(percentVolumeTmp * 0.01);
        if (newVolume <= 0) {
            newVolume = 0;
        }
        if (newVolume >= 100) {
            newVolume = 100;
        }
        audioManager.setStreamVolume(streamType, newVolume, flags);
        // The return value is re-read from the stream; for example, index 7 of 15 reports 46, not
        // the 42 that was requested.
        return getVolumePercent();

    }


    /**
     * 调大volume
     */
    public VolumeHelper raiseVolume() {
        // Moves one platform step regardless of minPercent, using the configured flags.
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);


        return this;
    }

    public int getVolumePercent() {
        // Integer division truncates the result; for example, 7 × 100 / 15 = 46.
        return getCurrentVolume() * 100 / getMaxVolume();
    }

    /**
     * 获取volume
     */
    public int getCurrentVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    /**
     * 获取最大volume
     */
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(streamType);
    }

    /**
     * 设置volume类型
     */
    public VolumeHelper setStreamType(@StreamType int streamType) {
        this.streamType = streamType;
        return this;
    }

    /**
     * 设置操作flag
     */
    public VolumeHelper setFlags(@VolumeFlag int flags) {
        this.flags = flags;
        return this;
    }

    public int setVolumePercent(int percent) {
        double percentVolumeTmp = percent * getMaxVolume();
        int newVolume = (int) Math.ceil(percentVolumeTmp * 0.01);
        if (newVolume <= 0) {
            newVolume = 0;
        }
        if (newVolume >= 100) {
            newVolume = 100;
        }
        // Unlike the offset methods, this always passes 0 as the flags, ignoring any value set
        // through setFlags.
        audioManager.setStreamVolume(streamType, newVolume, 0);
        return getVolumePercent();
    }

    public VolumeHelper setMinPercent(int min) {
        minPercent = min;
        return this;
    }

    /**
     * 调小volume
     */
    public int applyNegativeOffset() {
        double percentVolumeTmp = (getVolumePercent() - (minPercent)) * getMaxVolume();
        // Example: at 40% with a maximum of 15, (40 - 2) × 15 = 570, which scales to 5.7 and
        // rounds down to 5. Rounding down makes the index fall by at least one step.
        int newVolume = (int) Math.floor(percentVolumeTmp * 0.01);
        if (newVolume <= 0) {
            newVolume = 0;
        }
        if (newVolume >= 100) {
            newVolume = 100;
        }
        audioManager.setStreamVolume(streamType, newVolume, flags);
        return getVolumePercent();

    }

    /**
     * 调小volume
     */
    public VolumeHelper lowerVolume() {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        return this;
    }
}
