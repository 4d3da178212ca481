package com.zennebex.bubble.services;

import android.location.Address;
import android.os.Bundle;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * The Gson set-up for the address list that FetchAddressIntentService sends as JSON. An address's
 * extras Bundle is left out: nothing reads it, and a Bundle's internals cannot be written as JSON.
 * Addresses read back are built through their public constructor before their fields are filled.
 */
public class AddressGson implements ExclusionStrategy, InstanceCreator<Address> {

    /**
     * Creates the Gson instance that writes and reads address lists.
     */
    public static Gson create() {
        AddressGson config = new AddressGson();
        // One instance serves as both exclusion strategy and instance creator, so writing and
        // reading treat Address the same way.
        return new GsonBuilder()
                .setExclusionStrategies(config)
                .registerTypeAdapter(Address.class, config)
                .create();
    }

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
        // No field is skipped by name; Bundle-typed values are left out through shouldSkipClass
        // instead.
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> type) {
        // isAssignableFrom also matches subclasses of Bundle, so those are skipped too.
        return Bundle.class.isAssignableFrom(type);
    }

    @Override
    public Address createInstance(Type type) {
        // The stored locale replaces this one when the fields are read.
        return new Address(Locale.getDefault());
    }
}
