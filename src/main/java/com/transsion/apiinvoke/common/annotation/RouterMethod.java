package com.transsion.apiinvoke.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of an API class as callable under the given method name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RouterMethod {
    /**
     * Required, since it has no default; an empty name is still accepted.
     */
    String methodName();
}
