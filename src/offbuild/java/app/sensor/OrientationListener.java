/*
 * Turns accelerometer readings into one of four screen rotations in degrees and remembers the
 * latest one. Each event's x and y gravity values are sorted into bands around 4.5, and a rotation
 * that differs from the stored one reads the owner's rotate mode, when an owner is set, before
 * being stored in lastRotation.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

import com.video.player.lib.base.BaseVideoPlayer;

/**
 * 方向控制类
 */
public final class OrientationListener implements SensorEventListener {

	public interface RotationHost {

	}

	public final RotationHost owner;
	/**
	 * Starts at 0, so a first upright reading is not treated as a change.
	 */
	public int lastRotation = Surface.ROTATION_0;

	public OrientationListener(BaseVideoPlayer.RotationCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		int type = event.sensor.getType();
		switch (type) {
			case Sensor.TYPE_ACCELEROMETER:
				int rotation = 0; // rotation in degrees derived from the gravity direction
				float[] values = event.values;
				float ax = values[0];
				float ay = values[1];
				// Example: ax = 0, ay = 9.8 gives 0, ax = 9.8, ay = 0 gives 270, and ax = -9.8, ay
				// = 0 gives 90. The bounds are half-open, so ax = 4.5 with ay = 0 lands in the 270
				// band, not 0.
				if (ax < 4.5 && ax >= -4.5 && ay >= 4.5) {
					rotation = 0;
				} else if (ax >= 4.5 && ay < 4.5 && ay >= -4.5) {
					rotation = 270;
				} else if (ax <= -4.5 && ay < 4.5 && ay >= -4.5) {
					rotation = 90;
				} else if (ax < 4.5 && ax >= -4.5 && ay < -4.5) {
					rotation = 180;
				} else {
					// Any reading outside the four bands, such as a device lying flat with both
					// values near zero, is ignored.
					break;
				}
				// Only a change is acted on, so repeated readings within one band do nothing.
				if (rotation != lastRotation) {
					if (owner != null) {
						int rotateMode = ((BaseVideoPlayer.RotationCallback) owner).outer.rotateMode;
					}
					lastRotation = rotation;
				}
				break;
		}
	}
}
