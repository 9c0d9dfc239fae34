package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * butterknife's DebouncingOnClickListener under the name the _ViewBinding classes use.
 */
public abstract class ButterClickAction extends DebouncingOnClickListener {
}
