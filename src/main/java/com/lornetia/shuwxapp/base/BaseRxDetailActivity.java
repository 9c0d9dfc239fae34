/*
 * Adds nothing to BaseDetailActivity; it is an empty abstract subtype of it.
 */
package com.lornetia.shuwxapp.base;

public abstract class BaseRxDetailActivity extends BaseDetailActivity {

}
