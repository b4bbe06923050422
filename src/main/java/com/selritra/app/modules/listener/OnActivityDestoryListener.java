/*
 * Abstract callback with a single hook, onDestory, for subclasses.
 */
package com.selritra.app.modules.listener;

abstract public class OnActivityDestoryListener {
    abstract public void onDestory();
}
