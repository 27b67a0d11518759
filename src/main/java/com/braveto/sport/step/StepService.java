package com.braveto.sport.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the workout's steps from the step sensor while a live screen binds it. The counter
 * sensor (steps since boot) is preferred; without it each detector event is one step.
 * steps is the workout's total, proStepList its steps per recorded minute.
 */
public class StepService extends Service implements SensorEventListener {
    private static final String TAG = "StepService";

    public static int steps;
    public static List<Integer> proStepList = new ArrayList<>();

    private SensorManager sensorManager;
    private boolean isCounter;
    private boolean paused;
    /**
     * Counter value that corresponds to steps == 0; -1 until the next counter event sets it.
     */
    private float counterBase = -1;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        isCounter = sensor != null;
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        if (sensor == null) {
            Log.e(TAG, "no step sensor");
            return;
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new StepBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (paused) {
            return;
        }
        if (!isCounter) {
            steps++;
            return;
        }
        if (counterBase < 0) {
            counterBase = event.values[0] - steps;
        }
        steps = (int) (event.values[0] - counterBase);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Appends the steps taken since the previous entry.
     */
    public static void addProStepValue() {
        int sum = 0;
        for (int s : proStepList) {
            sum += s;
        }
        proStepList.add(steps - sum);
    }

    public void resetValues() {
        steps = 0;
        proStepList.clear();
        counterBase = -1;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    /**
     * Steps taken during the pause are not counted: the next counter event sets a new base.
     */
    public void restart() {
        paused = false;
        counterBase = -1;
    }
}
