package com.dalrevex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClaseName: ParamUtils
 * @Description: 页面跳转参数构建
 * <p>
 * ParamUtils.build().put("id", id).put("type", "emp").create() gives the list that
 * IntentUtils.startAtyWithParams puts into the intent as extras, each value with its own type.
 */
public class ParamUtils {

    private final List<NameValue> params = new ArrayList<>();

    private ParamUtils() {
    }

    public static ParamUtils build() {
        return new ParamUtils();
    }

    public ParamUtils put(String name, Object value) {
        params.add(new NameValue(name, value));
        return this;
    }

    public List<NameValue> create() {
        return params;
    }

    /**
     * 一个参数：名称和值
     */
    public static class NameValue {
        public final String name;
        public final Object value;

        public NameValue(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }
}
