/*
 * Stand-in for the Baidu map SDK's TextOptions: text, position, colours and size of a Text overlay.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 文字图层选项
 */
public class TextOptions extends OverlayOptions {

    private String mText;
    private LatLng mPosition;
    private int mBgColor;
    private int mFontColor;
    private int mFontSize;

    public TextOptions text(String text) {
        mText = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public TextOptions bgColor(int color) {
        mBgColor = color;
        return this;
    }

    public TextOptions fontColor(int color) {
        mFontColor = color;
        return this;
    }

    public TextOptions fontSize(int size) {
        mFontSize = size;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Text(mText, mPosition, mBgColor, mFontColor, mFontSize);
    }
}
