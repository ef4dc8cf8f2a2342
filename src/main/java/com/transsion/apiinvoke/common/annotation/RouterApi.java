package com.transsion.apiinvoke.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the API an IApiService class serves; read by ApiRouterManager.registerApi.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterApi {
    String packageName() default "";

    /**
     * apiName has no default, so every use of the annotation must set it.
     */
    String apiName();

    int constructorType() default 0;

    long livingTime() default 0;
}
