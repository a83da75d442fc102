/*
 * Stand-in for the Baidu map SDK's Polygon: an outline with its stroke and fill colour.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 多边形
 */
public class Polygon extends Overlay {

    private final List<LatLng> mPoints;
    private final Stroke mStroke;
    private final int mFillColor;

    Polygon(List<LatLng> points, Stroke stroke, int fillColor) {
        mPoints = points;
        mStroke = stroke;
        mFillColor = fillColor;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public Stroke getStroke() {
        return mStroke;
    }

    public int getFillColor() {
        return mFillColor;
    }
}
