/*
 * Carries a position, a fromCode and an isTop flag. Neither constructor sets isTop, so it reads
 * false until setTop(true) is called.
 */
package com.pelnotor.downloader.mvp.m.entity;

public class SwitchMoreWallet {

    int currentPosition;
    int fromCode;
    boolean isTop =false;

    /**
     * Leaves fromCode at 0, so a receiver cannot tell this form from an explicit fromCode of 0.
     */
    public SwitchMoreWallet(int currentPosition){
        this.currentPosition=currentPosition;

    }
    public SwitchMoreWallet(int currentPosition,int fromCode){
        this.currentPosition=currentPosition;
        this.fromCode=fromCode;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getFromCode() {
        return fromCode;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
