package com.transsion.apiinvoke;

/**
 * Marker for classes that serve an API through the router (see RouterApi).
 */
public interface IApiService {
}
