/* Stand-in for React Native's Promise: the JavaScript side hands one to each promise method. */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
