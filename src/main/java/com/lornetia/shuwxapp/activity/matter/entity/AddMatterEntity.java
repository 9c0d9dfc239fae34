/*
 * Serializable holder for one matter entry: a title, a current count, a maximum count, a use time
 * and a free-text note, each with a getter and setter pair. Serializable lets UseMatterActivity
 * pass an instance as an Intent extra.
 */
package com.lornetia.shuwxapp.activity.matter.entity;

import java.io.Serializable;

public class AddMatterEntity implements Serializable {
    public String title;
    /**
     * Set through setCount; UseMatterActivity sums this value across all rows for the result it
     * returns.
     */
    public int mCount   ;
    public int mMaxCount;
    public int  useTime;

    public String other;

    public int getCount() {
        return mCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public String getOther() {
        return other;
    }

    public String getTitle() {
        return title;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

}
