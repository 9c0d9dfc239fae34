/*
 * Callback with one method that receives a Weex component, its view, a binder object, a converter
 * and the binding options, all declared non-null.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

public interface ComponentBindingListener {

  void onComponentBound(@NonNull WXComponent component,
                        @NonNull View source,
                        @NonNull Object binder,
                        @NonNull BindingPlatform.Converter bindCause,
                        @NonNull Map<String, Object> bindOption);
}
