/*
 * Carries one point record with its ids, key name, current and last values and an update time, as
 * a plain bean whose public fields have get/set pairs with no checks; DataPoint holds one through
 * its current_point field.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.bean;

import java.util.Date;

public class Current_point {
    public String decimal;
    public String device_id;
    public String key_name;
    public String last_value;
    public String point_id;
    /**
     * update_time is the only non-string field; the values and decimal are kept as text, so any
     * numeric conversion falls to the reader.
     */
    public Date update_time;
    public String value;

    public String getDecimal() {
        return decimal;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getKey_name() {
        return key_name;
    }

    public String getLast_value() {
        return last_value;
    }

    public String getPoint_id() {
        return point_id;
    }

    public Date getUpdate_time() {
        return update_time;
    }

    public String getValue() {
        return value;
    }

    public void setDecimal(String decimal) {
        this.decimal = decimal;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setLast_value(String last_value) {
        this.last_value = last_value;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
