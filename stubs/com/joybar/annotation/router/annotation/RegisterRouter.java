// Stand-in for the joybar router library's annotation: names the module and path a screen is opened by.
package com.joybar.annotation.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RegisterRouter {
    String module();

    String path();
}
