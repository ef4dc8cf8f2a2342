package com.transsion.apiinvoke.common.router;

import java.io.Serializable;

/**
 * Type conversions a routed method declares for its parameters.
 */
public class TypeMapping {

    /**
     * Extends Serializable, so implementations can be written with Java serialization.
     */
    public interface Convert extends Serializable {
    }
}
