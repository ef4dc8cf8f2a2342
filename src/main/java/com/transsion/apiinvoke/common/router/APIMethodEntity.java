/*
 * Describes one callable API method by package, API name and method name, with its parameter
 * descriptors, return type name and optional per-class type conversions. Identity comes only from
 * the three names: equals and hashCode ignore the parameters, return type and mappings. Entities
 * that differ only in those parts therefore collide as map keys or set members.
 */
package com.transsion.apiinvoke.common.router;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class APIMethodEntity implements Serializable {

    /**
     * Fixed so that serialized forms stay readable after later changes to the fields.
     */
    private static final long serialVersionUID = 2039301988460371727L;

    public String packageName;

    public String apiName;

    public String apiMethod;

    public ApiParameter[] requestParameter;

    public String returnType;

    /**
     * Keyed by class name; stays null until the first addTypeMapping call.
     */
    private Map<String, TypeMapping.Convert> mappings;

    /**
     * Creates the map lazily; adding a second converter for the same class name replaces the
     * first.
     */
    public void addTypeMapping(String clazz, TypeMapping.Convert convert) {
        if (null == mappings) {
            mappings = new HashMap<>();
        }
        mappings.put(clazz, convert);
    }

    /**
     * Does nothing when no mapping was ever added, so it can be called on a fresh entity.
     */
    public void removeTypeMapping(String className) {
        if (null == mappings) {
            return;
        }
        mappings.remove(className);
    }

    /**
     * Compares only packageName, apiName and apiMethod, which keeps it consistent with hashCode
     * below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        APIMethodEntity entity = (APIMethodEntity) o;
        return Objects.equals(packageName, entity.packageName) &&
                Objects.equals(apiName, entity.apiName) &&
                Objects.equals(apiMethod, entity.apiMethod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, apiName, apiMethod);
    }

    @Override
    public String toString() {
        return "APIMethodEntity{" +
                "packageName='" + packageName + '\'' +
                ", apiName='" + apiName + '\'' +
                ", apiMethod='" + apiMethod + '\'' +
                '}';
    }
}
