/*
 * Stand-in for React Native's ViewManager: makes a view of its kind and applies the props that
 * JavaScript gives, each through the setter whose @ReactProp has that name.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext, Map<String, Object> props) {
        T view = createViewInstance(reactContext);
        for (Method setter : getClass().getMethods()) {
            ReactProp prop = setter.getAnnotation(ReactProp.class);
            if (prop == null || !props.containsKey(prop.name())) {
                continue;
            }
            Object value = props.get(prop.name());
            if (setter.getParameterTypes()[1] == float.class) {
                value = ((Number) value).floatValue();
            }
            try {
                setter.invoke(this, view, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return view;
    }
}
