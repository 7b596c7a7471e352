/*
 * Carries a tab number and a from value; the fields are declared at the end of the class.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class SwitchTabEvent {
    public SwitchTabEvent(int tab) {
        this.tab = tab;
    }

    /**
     * The one-argument form leaves from at 0, which a receiver cannot tell apart from passing 0
     * here.
     */
    public SwitchTabEvent(int tab, int from) {
        this.tab = tab;
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public int getTab() {
        return tab;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    int tab;
    int from;



}
