/*
 * Carries a tab number and a fromCode, matching SwitchTabEvent in shape but as a separate type.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class TabEvent {

    /**
     * Leaves fromCode at 0, indistinguishable from an explicit 0 passed to the two-argument form.
     */
    public TabEvent(int tab) {
        this.tab = tab;
    }

    public TabEvent(int tab, int fromCode) {
        this.tab = tab;
        this.fromCode = fromCode;
    }

    public int getFromCode() {
        return fromCode;
    }

    public int getTab() {
        return tab;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    int tab;
    int fromCode;


}
