package com.telrinix.learn.organ.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson 解析 json 工具类。
 * <ul>
 * <li>统一全局序列化解析 配置
 * <li>统一处理数字变成科学计数法，int 变成 double 等问题
 * </ul>
 */
public class GsonUtils {

    /** 全局默认时间格式（yyyy-MM-dd HH:mm:ss） */
    private static final String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * <b>将 json 转换成 bean 对象</b>
     *
     * 需要 传入  TypeToken<Bean> 类型（如果是集合 TypeToken<List<Bean>>）
     *
     * @param jsonStr json
     * @param type    TypeToken 类型
     * @param <T>     bean 类型
     * @return Gson 解析结果 bean 对象
     */
    public static <T> T fromJsonGeneric(String jsonStr, TypeToken<T> type) {
        // A new Gson is built per call. The adapter covers exactly Map<String, Object>, so numbers
        // anywhere inside such a map come back as Long or Double. Fields typed Object elsewhere
        // keep Gson's default of Double.
        return new GsonBuilder()
                              // 获取 Map<String, Object> 的 type
                              .registerTypeAdapter(
                                      new TypeToken<Map<String, Object>>() {
                                      }.getType(),
                                      // 使用无声明类型适配器
                                      new GsonUtils.UntypedObjectAdapter()
                              )
                              .create()
                              // 使用 fromJson 进行解析 jsonStr 解析成 业务的bean对象
                              .fromJson(jsonStr, type.getType());
    }


    /**
     * <b>将 json 转换成 bean 对象</b>
     *
     * @param jsonStr json
     * @param clazz   class
     * @param <T>     bean 类型
     * @return Gson 解析结果 bean 对象
     */
    public static <T> T fromJsonWithDate(String jsonStr, Class<T> clazz) {
        // The pattern applies to Date fields, and a date string in another format fails with
        // JsonSyntaxException.
        return new GsonBuilder()
                              .setDateFormat(dateFormatPattern)
                              .create()
                              .fromJson(jsonStr, clazz);
    }

    /**
     * <b>将 json 转换成 bean 对象（Gson 标准解析）</b>
     *
     * @param jsonStr json
     * @param type    解析类型
     * @param <T>     bean 类型
     * @return Gson 解析结果 bean
     */
    public static <T> T fromJsonDefault(String jsonStr, TypeToken<T> type) {
        // Plain Gson reads untyped numbers as Double, so 3 in a Map<String, Object> reads as 3.0.
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, type.getType());
    }


    /**
     * <b>将 bean 对象转换成 json</b>
     *
     * @param object   对象
     * @param isFormat 是否格式化输出
     * @return Gson 解析结果 json 字符串
     */
    public static String toJsonFormatted(Object object, boolean isFormat) {
        // This uses the same pattern as fromJsonWithDate, so dates written here parse back there.
        // A null object serializes to the text null.
        GsonBuilder builder = new GsonBuilder();
        // 设置时间格式
        builder.setDateFormat(dateFormatPattern);
        // 是否格式化 json
        if (isFormat) {
            builder.setPrettyPrinting();
        }
        Gson gson = builder.create();
        return gson.toJson(object);
    }

    /**
     * 用于 解析 无 声明类型 的 UntypedObjectAdapter
     * <p>整数值解析为 long，其余数字保持 double；只用于读取，写出时什么也不做。</p>
     */
    public static class UntypedObjectAdapter extends TypeAdapter<Object> {


        /**
         * Writing through this adapter outputs nothing. The Gson built in fromJsonGeneric only
         * parses, so that path never writes.
         */
        @Override
        public void write(JsonWriter out, Object value) throws IOException {

        }

        @Override
        public Object read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;
                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps names in document order. A repeated name keeps its last
                    // value.
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;
                case STRING:
                    return in.nextString();
                // Every number is first read as a double, so integers past 2^53 lose precision
                // before the long check. For example, 9007199254740993 comes back as
                // 9007199254740992.
                case NUMBER:
                    // 声明一个double 变量用于 记录 number 数字
                    double dbNum = in.nextDouble();
                    // 如果数字大于 long 最大值的 话，则 不转换 直接返回 原double值
                    if (dbNum > Long.MAX_VALUE) {
                        return dbNum;
                    }
                    // Some results: 3 gives 3L, 3.0 gives 3L, 3.5 stays 3.5, and 1e20 stays a
                    // double because it exceeds Long.MAX_VALUE. Below Long.MIN_VALUE the cast
                    // saturates, the values differ, and the double is returned.
                    long lonNum = (long) dbNum;

                    // 如果 double 值 和 long 值相等，表示是整数，直接返回 long
                    if (dbNum == lonNum) {
                        return lonNum;
                    }

                    // 带小数，返回 double
                    return dbNum;
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // END_ARRAY, END_OBJECT, NAME and END_DOCUMENT cannot start a value at this
                    // point.
                    throw new IllegalStateException();
            }
        }
    }

}
