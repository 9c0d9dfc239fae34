/*
 * Holds one app entry for a home page listing as public fields with getters and setters, plus a
 * select flag that starts false. Entries order by their sort value so lists of them can be sorted.
 */
package com.lornetia.shuwxapp.entity;

import java.io.Serializable;

public class SelectHomePageByAppEntity implements Serializable, Comparable<SelectHomePageByAppEntity> {

    public String app_code;
    public int app_id;
    public String app_image;
    public String app_name;
    public String app_url;
    public int company_id;
    public int is_my_app;
    public String resources;
    public int sort;
    /**
     * Starts false and is changed only through setSelect or by writing the public field directly.
     */
    public boolean select = false;

    public String getApp_code() {
        return app_code;
    }

    public int getApp_id() {
        return app_id;
    }

    public String getApp_image() {
        return app_image;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_url() {
        return app_url;
    }

    public int getCompany_id() {
        return company_id;
    }

    public int getIs_my_app() {
        return is_my_app;
    }

    public String getResources() {
        return resources;
    }

    public int getSort() {
        return sort;
    }

    public boolean isSelect() {
        return select;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setApp_image(String app_image) {
        this.app_image = app_image;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setIs_my_app(int is_my_app) {
        this.is_my_app = is_my_app;
    }

    public void setResources(String resources) {
        this.resources = resources;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Orders ascending by sort alone and ignores every other field. For sort 3 against 5 the first
     * two tests fail and the third returns -1; equal sorts return 0, and 7 against 5 returns 1.
     * Relational tests are used instead of subtraction, so extreme int values cannot overflow the
     * result.
     */
    @Override
    public int compareTo(SelectHomePageByAppEntity o) {
        return (this.sort == o.getSort()) ? 0 : ((this.sort > o.getSort()) ? 1 : ((this.sort < o.getSort()) ? -1 : (this.sort > o.getSort() ? -1 : 1)));
    }
}
