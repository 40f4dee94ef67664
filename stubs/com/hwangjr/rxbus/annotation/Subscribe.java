// Stand-in for RxBus's @Subscribe (com.hwangjr.rxbus, not served): marks a one-argument method
// that receives the posted events of its parameter's type.
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
