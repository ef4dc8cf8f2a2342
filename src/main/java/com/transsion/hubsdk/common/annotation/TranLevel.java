/*
 * Marks SDK methods and types with an access level from 0 to 3; the mark is kept in class files
 * but cannot be read at run time.
 */
package com.transsion.hubsdk.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Access level of an SDK method (0 to 3).
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface TranLevel {
    int level();
}
