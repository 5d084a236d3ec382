/*
 * Hands out one lazily created, stateless instance; getInstance is synchronized, so two threads
 * calling it first at once still get the same object.
 */
package com.renravia.mobilehotspot.ads;

/**
 * One shared instance for the billing code (AbonelikBes_iki).
 */
public class DataSingleton {

    private static DataSingleton instance;

    private DataSingleton() {
    }

    public static synchronized DataSingleton getInstance() {
        if (instance == null) {
            instance = new DataSingleton();
        }
        return instance;
    }
}
