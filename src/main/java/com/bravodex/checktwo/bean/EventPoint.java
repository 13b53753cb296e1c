/*
 * Immutable holder for one start coordinate pair and one end coordinate pair, set once in the
 * constructor and read through the getters.
 */
package com.bravodex.checktwo.bean;

public class EventPoint {

    private double endlat;//终点坐标
    private double endlng;
    private double startlat;//起点坐标
    private double startlng;

    /**
     * Arguments come end pair first, then start pair, so swapping the pairs at a call site
     * reverses the segment without any error.
     */
    public EventPoint(double endlat, double endlng, double startlat, double startlng) {
        this.endlat = endlat;
        this.endlng = endlng;
        this.startlat = startlat;
        this.startlng = startlng;
    }

    public double getEndlat() {
        return endlat;
    }

    public double getEndlng() {
        return endlng;
    }

    public double getStartlat() {
        return startlat;
    }

    public double getStartlng() {
        return startlng;
    }
}
