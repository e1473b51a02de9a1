package com.nordenex.vshopbuyer.Library.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request command into form fields: every public instance field (inherited ones too),
 * keyed by its Java name, with non-null values as strings.
 */
public class ObjectFieldMapper {

    public static Map<String, String> toFieldMap(Object object) {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        // getFields gives public fields only, inherited ones included, in no fixed order.
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(object);
                // Null fields are left out rather than sent as empty.
                if (value != null) {
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                Logger.error("toFieldMap " + field.getName() + ": " + e);
            }
        }
        return map;
    }
}
