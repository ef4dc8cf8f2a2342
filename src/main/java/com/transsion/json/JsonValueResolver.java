/*
 * Declares one method that turns a value into an object, given the parser, a target Type and a
 * context class.
 */
package com.transsion.json;

import java.lang.reflect.Type;

public interface JsonValueResolver {
    Object resolve(JsonParser jsonParser, Object value, Type type, Class contextClass);
}
