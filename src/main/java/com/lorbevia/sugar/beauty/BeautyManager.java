/*
 * Wraps one BeautyRenderer built with fixed mode, whitening and face-shape options, and forwards
 * frame calls and beauty or filter values to it. The renderer library itself is global: the
 * constructor initializes it once, and release schedules its destruction on a ThreadManager
 * worker. A static generation counter under a shared lock drops a destroy queued by an old manager
 * if a newer manager was constructed first. Saved settings from BeautyRepo and FilterRepo are
 * mapped key by key onto renderer setters, and can be replaced by all-zero or default values.
 */
package com.lorbevia.sugar.beauty;

import android.content.Context;

import com.faceunity.entity.Effect;
import com.faceunity.entity.Filter;
import com.lorbevia.sugar.data.repository.BeautyRepo;
import com.lorbevia.sugar.data.repository.FilterRepo;
import com.lorbevia.sugar.util.ThreadManager;

import java.util.List;

import beauty.render.BeautyRenderer;

public class BeautyManager {
    //直播美颜SDK类
    private BeautyRenderer beautyKit;
    /**
     * Guards sGeneration and the global initialize/destroy pair, so a constructor and a queued
     * destroy never run their locked sections at the same time.
     */
    private static final Object sRendererLock = new Object();
    /**
     * Counts constructions, and a queued destroy runs only if the count still equals the value
     * captured at release. Example: release captures 3, a new manager raises it to 4, so the
     * queued destroy sees 4 != 3 and skips.
     */
    private static int sGeneration;

    public BeautyManager(Context context, int initIndex, BeautyRenderer.StateListener stateListener, BeautyRenderer.ErrorListener errorListener) {
        synchronized (sRendererLock) {
            // Incrementing here invalidates any destroy still queued by an earlier release, so the
            // renderer this manager relies on is not torn down under it.
            sGeneration++;
            if (!BeautyRenderer.isInitialized()) {
                BeautyRenderer.initialize(context);
            }
        }
        BeautyRenderer.Builder openBeauty = new BeautyRenderer.Builder(context);
        openBeauty.setBeautyMode(2);//美颜模式
        openBeauty.setStyle(initIndex);//风格
        openBeauty.setWhitenType(1);//美白类型
        openBeauty.setAdvancedFaceShape(true);//是否开启高级美形
        openBeauty.setOnStateListener(stateListener);//状态回调
        openBeauty.setOnErrorListener(errorListener);//异常回调
        beautyKit = openBeauty.build();
    }

    //销毁资源
    public void release() {
        try {
            if (BeautyRenderer.isInitialized()) {
                // Destroy runs on a worker thread, so it can still be pending after release
                // returns; it is skipped if a new manager was built in the meantime.
                final int generation;
                synchronized (sRendererLock) {
                    generation = sGeneration;
                }
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (sRendererLock) {
                            if (generation == sGeneration) {
                                BeautyRenderer.destroy();
                            }
                        }
                    }
                });
            }
            // After this, most methods throw NullPointerException on beautyKit; only onPause and
            // setOrientation check for null.
            if (beautyKit != null) {
                beautyKit = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays every saved BeautyItem through applyBeauty, then loads the filter repo and applies
     * its selected filter; this needs a manager that has not been released.
     */
    public void loadSavedSettings() {
        BeautyRepo beautyRepo = new BeautyRepo();
        List<BeautyItem> list = beautyRepo.loadAll();
        // Items whose keys applyBeauty does not recognise reach its default branch and change
        // nothing.
        for (BeautyItem entity : list) {
            applyBeauty(entity);
        }
        FilterRepo filterRepo = new FilterRepo();
        filterRepo.loadAll();
        applyFilter(filterRepo.getSelectFilter());
    }

    /**
     * Maps a setting key to the matching renderer setter and passes the value unchanged, with no
     * range check here; unknown keys do nothing, and a null key makes the string switch throw
     * NullPointerException.
     */
    public void applyBeauty(BeautyItem item) {
        String key = item.getKey();
        float value = item.getValue();
        switch (key) {
            case "enlarge_eyes":
                beautyKit.setEnlargeEyes(value);
                break;
            case "bright_eyes":
                beautyKit.setBrightEyes(value);
                break;
            case "beauty_teeth":
                beautyKit.setBeautyTeeth(value);
                break;
            case "red":
                beautyKit.setRed(value);
                break;
            case "color":
                beautyKit.setColor(value);
                break;
            case "blur":
                beautyKit.setBlur(value);
                break;
            case "mouth_shape":
                beautyKit.setMouthShape(value);
                break;
            case "thin_nose":
                beautyKit.setThinNose(value);
                break;
            case "forehead":
                beautyKit.setForehead(value);
                break;
            case "chin":
                beautyKit.setChin(value);
                break;
            case "cheek_thin":
                beautyKit.setCheekThin(value);
                break;
            case "cheek_narrow":
                beautyKit.setCheekNarrow(value);
                break;
            case "cheek_small":
                beautyKit.setCheekSmall(value);
                break;
            case "cheek_v":
                beautyKit.setCheekV(value);
                break;
            default:
                break;
        }
    }

    public void setInputSize(int width, int height) {
        beautyKit.setInputSize(width, height);
    }

    public int processFrame(int ctx, int textureId, int frameType) {
        return beautyKit.processFrame(ctx, textureId, frameType);
    }

    public void setEffect(Effect effectPreset) {
        beautyKit.setEffect(effectPreset);
    }

    public void applyFilter(Filter filter) {
        beautyKit.setFilterName(filter.getName());
        beautyKit.setFilterLevel(filter.getLevel());
    }

    /**
     * Zeroes the same fourteen parameters that applyBeauty maps by key.
     */
    public void resetBeauty() {
        beautyKit.setEnlargeEyes(0);
        beautyKit.setBrightEyes(0);
        beautyKit.setBeautyTeeth(0);
        beautyKit.setRed(0);
        beautyKit.setColor(0);
        beautyKit.setBlur(0);
        beautyKit.setMouthShape(0);
        beautyKit.setThinNose(0);
        beautyKit.setForehead(0);
        beautyKit.setChin(0);
        beautyKit.setCheekThin(0);
        beautyKit.setCheekNarrow(0);
        beautyKit.setCheekSmall(0);
        beautyKit.setCheekV(0);
    }

    /**
     * Sets those fourteen parameters to built-in starting values; chin, cheek narrow, cheek small
     * and cheek V stay at 0, while colour and blur get the highest value, 0.75.
     */
    public void setDefaultBeauty() {
        beautyKit.setEnlargeEyes(0.3f);
        beautyKit.setBrightEyes(0.3f);
        beautyKit.setBeautyTeeth(0.3f);
        beautyKit.setRed(0.5f);
        beautyKit.setColor(0.75f);
        beautyKit.setBlur(0.75f);
        beautyKit.setMouthShape(0.3f);
        beautyKit.setThinNose(0.1f);
        beautyKit.setForehead(0.3f);
        beautyKit.setChin(0);
        beautyKit.setCheekThin(0.3f);
        beautyKit.setCheekNarrow(0);
        beautyKit.setCheekSmall(0);
        beautyKit.setCheekV(0);
    }

    public void onResume() {
        beautyKit.onResume();
    }

    public void onPause() {
        // The null check makes this a no-op after release instead of an exception.
        if (beautyKit != null){
            beautyKit.onPause();
        }
    }

    public void setCameraFacing(int cameraFacing) {
        beautyKit.setCameraFacing(cameraFacing);
    }

    public void setOrientation(int orientation) {
        if (beautyKit != null){
            beautyKit.setOrientation(orientation);
        }
    }
}
