// Stand-in for the annotation of the "com.nd.hy.android.commons" event bus (not served by any
// registry). Written from its callers in this project; it is not that library's code.
package com.nd.hy.android.commons.bus.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that {@link com.nd.hy.android.commons.bus.EventBus} calls when one of the
 * named events is posted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReceiveEvents {
    String[] name();
}
