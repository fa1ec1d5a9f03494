package com.landeza.integrate.util;

import java.util.UUID;

public class UUIDGenerator {

    /**
     * A random UUID without its dashes.
     */
    public static String generatorUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
