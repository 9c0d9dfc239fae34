/*
 * Describes one configured data point: its ids, names, type codes, unit, warn and error flags and
 * counts, and the values reported for it, with a nested Current_point record. All fields are
 * public, and the get/set pairs read and write them directly with no checks or conversion. As a
 * CompareTableItem it reports a fixed item type of 0, and toString lists every field.
 */
package com.lornetia.shuwxapp.activity.devicedoctor.bean;

import unnamed.CompareTableItem;

public class DataPoint implements CompareTableItem {
    /**
     * Int fields default to 0 until set, so an unset id or count cannot be told apart from a real
     * 0.
     */
    public int data_id;
    public String data_name;
    public int company_id;
    public int customer_id;
    public int object_id;
    public String data_code;
    public String data_type;
    /**
     * c_data_type is a separate string from data_type; each has its own accessors, and neither is
     * derived from the other.
     */
    public String c_data_type;

    public int lower_control;
    public String unit;
    public String point_key;
    /**
     * is_warn and is_error are plain ints with no range check, and warn_total and error_total are
     * independent counts that nothing here keeps in step with them.
     */
    public int is_warn;
    public int is_error;
    public int create_user_id;
    public int warn_total;
    public int error_total;
    /**
     * Three value fields exist, fact_value and value here plus value inside current_point, and
     * each one is set on its own.
     */
    public String fact_value;
    public int device_id;
    public int selectType;
    public String value;
    /**
     * Null until set, and toString prints it as "null" in that case.
     */
    public Current_point current_point;
    /**
     * The accessors below are straight field reads and writes; since the fields are public,
     * callers can also bypass them.
     */
    public String getC_data_type() {
        return c_data_type;
    }

    public int getCompany_id() {
        return company_id;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public Current_point getCurrent_point() {
        return current_point;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getData_code() {
        return data_code;
    }

    public int getData_id() {
        return data_id;
    }

    public String getData_name() {
        return data_name;
    }

    public String getData_type() {
        return data_type;
    }

    public int getDevice_id() {
        return device_id;
    }

    public int getError_total() {
        return error_total;
    }

    public String getFact_value() {
        return fact_value;
    }

    public int getIs_error() {
        return is_error;
    }

    public int getIs_warn() {
        return is_warn;
    }

    public int getLower_control() {
        return lower_control;
    }


    public int getObject_id() {
        return object_id;
    }

    public String getPoint_key() {
        return point_key;
    }

    public int getSelectType() {
        return selectType;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public int getWarn_total() {
        return warn_total;
    }

    /**
     * Always returns 0, so every DataPoint falls in the same item-type group for whatever reads
     * CompareTableItem types.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public void setC_data_type(String c_data_type) {
        this.c_data_type = c_data_type;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setCurrent_point(Current_point current_point) {
        this.current_point = current_point;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setData_code(String data_code) {
        this.data_code = data_code;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setError_total(int error_total) {
        this.error_total = error_total;
    }

    public void setFact_value(String fact_value) {
        this.fact_value = fact_value;
    }

    public void setIs_error(int is_error) {
        this.is_error = is_error;
    }

    public void setIs_warn(int is_warn) {
        this.is_warn = is_warn;
    }

    public void setLower_control(int lower_control) {
        this.lower_control = lower_control;
    }



    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public void setPoint_key(String point_key) {
        this.point_key = point_key;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWarn_total(int warn_total) {
        this.warn_total = warn_total;
    }

    /**
     * current_point is appended through its own toString; Current_point does not override it, so
     * that part prints the default class-name and hash form rather than its fields.
     */
    @Override
    public String toString() {
        return "DataPoint{" +
                "data_id=" + data_id +
                ", data_name='" + data_name + '\'' +
                ", company_id=" + company_id +
                ", customer_id=" + customer_id +
                ", object_id=" + object_id +
                ", data_code='" + data_code + '\'' +
                ", data_type='" + data_type + '\'' +
                ", c_data_type='" + c_data_type + '\'' +
                ", lower_control=" + lower_control +
                ", unit='" + unit + '\'' +
                ", point_key='" + point_key + '\'' +
                ", is_warn=" + is_warn +
                ", is_error=" + is_error +
                ", create_user_id=" + create_user_id +
                ", warn_total=" + warn_total +
                ", error_total=" + error_total +
                ", fact_value='" + fact_value + '\'' +
                ", device_id=" + device_id +
                ", selectType=" + selectType +
                ", value='" + value + '\'' +
                ", current_point=" + current_point +
                '}';
    }
}
