/*
 * Stand-in for the Baidu map SDK's Stroke: the border width and colour of a polygon.
 */
package com.baidu.mapapi.map;

/**
 * 边框
 */
public class Stroke {

    /** 宽度（像素） */
    public final int strokeWidth;
    /** 颜色 */
    public final int color;

    public Stroke(int width, int color) {
        this.strokeWidth = width;
        this.color = color;
    }
}
