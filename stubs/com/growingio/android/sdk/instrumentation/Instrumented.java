// Stand-in for the GrowingIO SDK (not served by any registry): marker its build plugin puts on
// the classes and methods it instrumented.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Instrumented {
}
