/*
 * Spins its view about the vertical axis without end, turning it three full times in each
 * 2.5-second cycle at constant speed. Every frame rebuilds a rotation matrix from a shared Camera
 * and shifts it so the turn pivots on the view's centre instead of its top-left corner.
 */
package com.valvitor.mmbs.module.redPacket;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class RpAnimation extends Animation {

    /**
     * One Camera is reused for every frame, so each frame has to undo its own rotation before it
     * returns.
     */
    Camera camera = new Camera();

    int centerX;
    int centerY;


    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot comes from the view's own size as it is when initialize runs.
        centerX = width / 2;
        centerY = height / 2;

        setDuration(2500);
        setRepeatMode(RESTART);
        setRepeatCount(Animation.INFINITE);
        // 设置插值器
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        Matrix matrix = t.getMatrix();

        // save and restore keep rotateY from adding up across frames; at interpolatedTime 0.5 the
        // angle is 540°, which is one and a half turns.
        camera.save();
        //翻转角度
        camera.rotateY(interpolatedTime * 360 * 3);

        //根据当前时间，重新设置 Camera 的位置 重新获取 Matrix
        camera.getMatrix(matrix);

        //底层操作，改变 matrix 的状态[调整中心]
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

        camera.restore();

    }
}
