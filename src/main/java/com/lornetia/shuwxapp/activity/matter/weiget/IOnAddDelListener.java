/*
 * Receives AnimShopButton results: successes carry the new count, failures the limit hit and which
 * bound.
 */
package com.lornetia.shuwxapp.activity.matter.weiget;

/**
 * AnimShopButton 加减数量的回调
 */
public interface IOnAddDelListener {
    enum FailType {
        COUNT_MAX, COUNT_MIN
    }

    void onAddSuccess(int count);

    void onAddFailed(int countLimit, FailType failType);

    void onDelSuccess(int count);

    void onDelFailed(int countLimit, FailType failType);
}
