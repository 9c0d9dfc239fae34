// Stand-in for DCloud's image loader: how an image is scaled into its view.
package com.nostra13.dcloudimageloader.core.assist;

public enum ViewScaleType {
    FIT_INSIDE, CROP
}
