/*
 * Animation that moves a view right and down by its parent's size minus its own size, over five
 * seconds at constant speed. Because fill-after is off, the view returns to its start when the
 * animation ends. The camera has no rotation applied, so its matrix only resets the transform
 * before the translation.
 */
package com.melbelor.datacollect.ui.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class MyAnimation extends Animation {

    private float objectHeight;
    private float objectWidth;
    private int parentHeight;
    private int parentWidth;
    private Camera camera;

    public MyAnimation() {
    }


    @Override
    protected void applyTransformation(float time, Transformation t) {
        super.applyTransformation(time, t);

        Matrix matrix = t.getMatrix();
        camera.save();
        camera.getMatrix(matrix); //Camera的旋转角度添给转矩


        matrix.preTranslate(0, 0);
        // The offset grows linearly with time: for a 200 by 100 view in a 1000 by 600 parent, time
        // 0.5 gives (400, 250) and time 1 gives (800, 500).
        matrix.postTranslate((parentWidth - objectWidth) * time, (parentHeight - objectHeight) * time);
        camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(5000);//动画执行的时间
        setFillAfter(false);//true表示保持动画结束的时的状态
        this.objectHeight = height;
        this.objectWidth = width;

        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        camera = new Camera();//初始化Camera

        setInterpolator(new LinearInterpolator());
    }
}
