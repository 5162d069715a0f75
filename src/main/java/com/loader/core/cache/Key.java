package com.loader.core.cache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A cache key: equal keys name the same cached item, and updateDigest feeds what identifies it.
 */
public interface Key {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
