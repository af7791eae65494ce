// Stand-in for XRouter's @AutoWired (com.xuexiang:xrouter, not served): a field filled from the
// starting intent's extra of that name.
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoWired {
    String name() default "";
}
