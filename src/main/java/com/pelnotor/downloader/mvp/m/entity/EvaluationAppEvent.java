/*
 * Serializable event with no fields; its type alone is the message.
 */
package com.pelnotor.downloader.mvp.m.entity;

import java.io.Serializable;

public class EvaluationAppEvent implements Serializable {
    public EvaluationAppEvent() {
    }
}
