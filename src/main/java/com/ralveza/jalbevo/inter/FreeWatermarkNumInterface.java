/*
 * Callback that receives a WaterMarkNumModel holding free watermark counts.
 */
package com.ralveza.jalbevo.inter;

import com.ralveza.jalbevo.model.WaterMarkNumModel;

public interface FreeWatermarkNumInterface {
    void onFreeNumCallBack(WaterMarkNumModel mWaterMarkNumModel);
}
