package com.mi.earing.util2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 *
 * Json操作帮助类
 *
 */
public class JsonHelper {

    /**
     * 实例饿哦
     */
    private static volatile JsonHelper instance;

    /**
     * 锁
     */
    private static final Object lock = new Object();

    /**
     * 单利方法 如果实例为null，new
     *
     * @return 返回实例对象
     */
    public static JsonHelper getInstance() {
        // The inner null check stops two threads that both saw null from each creating an
        // instance.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Gson实例
     */
    private Gson gson = null;

    /**
     * 初始化json
     */
    private JsonHelper() {
        gson = new Gson();
    }

    /**
     * 将Java对象转换成json字符串
     *
     * @param object Java对象
     * @return json字符串
     */
    public String toJson(Object object) {
        // A serialization error is printed and an empty string is returned, so callers never get
        // an exception from this method.
        String json = "";
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将json字符串转换成Java对象
     *
     * @param json 需转换的json字符串
     * @param cls  Java对象的类型
     * @return Java对象
     */
    public <T> T fromJson(String json, Class<T> cls) {
        // Unlike toJson, parse errors are not caught here and reach the caller.
        return gson.fromJson(json, cls);
    }

    /**
     * 将josn字符串转换成泛型对象，用于转换比较复杂的集合类型POJO
     *
     * @param json json字符串
     * @param t    泛型对象（如：List<T>,T[]）
     * @return Java对象
     */
    public <T> T fromJson(String json, Type t) {
        return gson.fromJson(json, t);
    }
}
