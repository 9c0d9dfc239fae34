// Stand-in for mp4compose's FillMode: how the picture fills the output size.
package com.daasuu.mp4compose;

public enum FillMode {
    PRESERVE_ASPECT_FIT
}
