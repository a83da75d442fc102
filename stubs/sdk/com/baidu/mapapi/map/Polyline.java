/*
 * Stand-in for the Baidu map SDK's Polyline: only the type the OverlayManager click callback names;
 * the app draws no polylines.
 */
package com.baidu.mapapi.map;

/**
 * 折线
 */
public class Polyline extends Overlay {
}
