/*
 * Single-method callback that CustomView runs, posted, after attaching.
 */
package com.selritra.app.modules.superPlayer;

public interface OnAttachedCallback {
    void onAttached();
}
