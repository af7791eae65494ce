// Stand-in for XPage's @Page annotation (com.xuexiang:xpage, not served): marks a fragment as a page
// that can be opened by class or by name.
package com.xuexiang.xpage.annotation;

import com.xuexiang.xpage.enums.CoreAnim;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Page {
    /** The page's name (its title); empty means the class's simple name. */
    String name() default "";

    /** The animation used when the page is opened and closed. */
    CoreAnim anim() default CoreAnim.slide;
}
