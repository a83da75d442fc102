/*
 * Stand-in for the Baidu map SDK's Text overlay: a label at a position.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 文字图层
 */
public class Text extends Overlay {

    private final String mText;
    private final LatLng mPosition;
    private final int mBgColor;
    private final int mFontColor;
    private final int mFontSize;

    Text(String text, LatLng position, int bgColor, int fontColor, int fontSize) {
        mText = text;
        mPosition = position;
        mBgColor = bgColor;
        mFontColor = fontColor;
        mFontSize = fontSize;
    }

    public String getText() {
        return mText;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getFontColor() {
        return mFontColor;
    }

    public int getFontSize() {
        return mFontSize;
    }
}
