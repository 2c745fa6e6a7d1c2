/*
 * data is a plain list of slot strings, with no wrapping object.
 */
package com.dalrevex.sharemine.bean;

import java.util.List;

/**
 * 某日可选的服务时间段，如 "8-10"
 */
public class TimeNode extends ResponseBaseCode {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
