/*
 * Tracks a scale and translation for a rectangle and keeps an android Matrix in step with them.
 * scaleBy multiplies the scale within configurable limits, and translateBy accumulates an offset.
 * Each nonzero change rebuilds the matrix, which callers read through getMatrix along with the raw
 * values. Scaling is about the center of the rectangle given at construction.
 */
package app.pixel.ui;

import android.graphics.Matrix;

public class ZoomPanHelper {
    private float originX;
    private float originY;
    private int height;
    private int width;
    private float scaleX =1;
    private float scaleY =1;
    /**
     * Minimums default to 0 and maximums to Float.MAX_VALUE until setMinScale and setMaxScale are
     * called.
     */
    private float minScaleX;
    private float minScaleY;
    private float transX;
    private float transY;
    private Matrix matrix;
    private float maxScaleX =Float.MAX_VALUE;
    private float maxScaleY =Float.MAX_VALUE;

    private float rotation;
    private float snappedRotation;
    private float snapThreshold=5f;
    private float[] snapAngles={-270.0F,  -180.0F, -90.0F,0.0F, 90.0F, 180.0F, 270.0F};
    private boolean snapEnabled =false;

    public ZoomPanHelper(int left, int top, int width, int height) {
        this.matrix =new Matrix();
        this.width=width;
        this.originX =left;
        this.originY = top;
        this.height=height;
    }
    private boolean isWithinThreshold(float degrees,float a, float threshold){
        return degrees>a-threshold && degrees<a+threshold;
    }
    // Snaps the rotation to the first right angle within the threshold.
    private float snapRotation(){
        float r=rotation;
        if(snapEnabled){
            for(float v:snapAngles){
                // Bounds are exclusive: with threshold 5, a rotation of 87 snaps to 90 but 85 does
                // not; with snapping disabled, the raw rotation is returned.
                if(isWithinThreshold(rotation,v, snapThreshold)){
                    r=v;
                    break;
                }
            }
        }
        return r;
    }
    private void updateMatrix(){
        matrix.reset();
        float centerX=originX +width/2.f;
        float centerY=originY+height/2.f;
        // setTranslate followed by preScale means a point is scaled about the center first and
        // translated afterwards.
        matrix.setTranslate(transX,transY);
        snappedRotation=snapRotation();
        matrix.preScale(scaleX,scaleY, centerX,centerY);
    }
    public void scaleBy(float x,float y){
        float sx= scaleX *x,sy= scaleY *y;

        // The maximum is checked first, so if the minimum exceeds it the maximum wins. Example:
        // scaleX 2 times 1.5 with a maximum of 2.5 gives 2.5.
        if(sx>=maxScaleX){
            scaleX = maxScaleX;
        }
        else if(sx<=minScaleX){
            scaleX =minScaleX;
        }
        else{
            scaleX =sx;

        }


        if(sy>=maxScaleY){
            scaleY = maxScaleY;
        }
        else if(sy<=minScaleY){
            scaleY =minScaleY;
        }
        else{
            scaleY =sy;
        }

        if(x!=0 || y!=0){
            updateMatrix();
        }
    }

    public void translateBy(float x,float y){
        transX+=x;
        transY+=y;
        if(x!=0 || y!=0){
            updateMatrix();
        }
    }
    /**
     * Returns the same instance that updateMatrix resets in place, so its contents change after
     * later calls.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslateX() {
        return transX;
    }

    public float getTranslateY() {
        return transY;
    }

    public void setMaxScale(float x, float y) {
        this.maxScaleX =x;
        this.maxScaleY =y;
    }

    public void setMinScale(float x, float y) {
        this.minScaleX =x;
        this.minScaleY =y;
    }



}
