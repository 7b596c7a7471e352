/*
 * Marker type with no members of its own; only its type and what BaseBean supplies carry
 * information.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class UpdateVipInfoEvent extends BaseBean {
}
