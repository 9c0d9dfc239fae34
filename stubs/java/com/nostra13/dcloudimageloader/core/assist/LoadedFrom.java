// Stand-in for DCloud's image loader: where a shown image came from.
package com.nostra13.dcloudimageloader.core.assist;

public enum LoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE
}
