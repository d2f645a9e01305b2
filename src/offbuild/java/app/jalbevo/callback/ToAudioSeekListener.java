/*
 * Seeks the activity's media player only when the user releases the seek bar. The bar's range must
 * therefore use the same units that mediaPlayer.seekTo expects.
 */
package app.jalbevo.callback;

import android.widget.SeekBar;

import com.ralveza.jalbevo.activity.ToAudioResultActivity;

public final class ToAudioSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ToAudioResultActivity activity;

    public ToAudioSeekListener(ToAudioResultActivity activity) {
        this.activity =activity;
    }

    /**
     * Progress changes, including those made by the player, cause no seeking.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.mediaPlayer.seekTo(seekBar.getProgress());
    }
}
