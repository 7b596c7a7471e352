/*
 * Marker object with no fields; only its type conveys anything to the code that receives it.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class autoParsingLinkEvent implements Serializable {
    public autoParsingLinkEvent() {
    }
}
