/*
 * Switches the camera torch from the light sensor's readings between start and stop. start
 * registers for light events and keeps the camera manager, each reading may turn the torch on or
 * off, and stop unregisters and drops the manager.
 */
package com.m4399.gamecenter.pluginone.controllers.qrcode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.m4399.gamecenter.pluginone.controllers.qrcode.camera.CameraManager;

/**
 * Turns the torch on in the dark and off again in bright light, from the light sensor, while the
 * scanner is shown.
 */
final class AmbientLightManager implements SensorEventListener {
    /**
     * The gap between the two thresholds keeps the torch from flickering: a reading of 100 lux,
     * between 45 and 450, leaves it as it was.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context mContext;
    private CameraManager mCameraManager;

    AmbientLightManager(Context context) {
        mContext = context;
    }

    void start(CameraManager cameraManager) {
        mCameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // On a device without a light sensor nothing is registered, so the torch is never switched
        // here.
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void stop() {
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        mCameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        // A reading that arrives after stop finds no manager and is ignored.
        if (mCameraManager == null) {
            return;
        }
        if (lux <= TOO_DARK_LUX) {
            mCameraManager.setTorch(true);
        } else if (lux >= BRIGHT_ENOUGH_LUX) {
            mCameraManager.setTorch(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
