package com.pelnotor.downloader.tools;

import java.util.UUID;

/**
 * A random GUID fixed at construction; toString gives its text.
 */
public class RandomGuid {

    private final String guid;

    public RandomGuid() {
        guid = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return guid;
    }
}
